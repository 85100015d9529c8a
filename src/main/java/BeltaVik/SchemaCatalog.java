/*
 * Keeps a process-wide registry of named schema catalogs and hands out lightweight SchemaCatalog
 * instances that point into it. Each catalog is a string property table plus an ordered list of
 * table and view definitions. A static initializer fills the two static maps once, when the class
 * is first initialized. It registers a single catalog with an empty property table and a
 * definition list built by addActCrmDefinitions. getCatalog and getDefault create a new instance
 * on every call, but for a registered name they attach the shared static table and list rather
 * than copies, so every instance for that name sees the same data. Names are matched by
 * upper-casing them both at registration and at lookup.
 */
package BeltaVik;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * A collection of predefined schema catalogs, keyed by upper-cased catalog name.
 */
public class SchemaCatalog {

	/**
	 * Maps an upper-cased catalog name to that catalog's property table. Each value here is shared
	 * by all instances returned for that name, and registerCatalogs is the only code that writes
	 * to this map, during class initialization.
	 */
	private static Hashtable<String,Hashtable<String,String>>  catalogs  = new Hashtable<String,Hashtable<String,String>>();
	
	/**
	 * Maps the same upper-cased catalog names to their definition lists. registerCatalogs puts a
	 * key into both maps together, so a name present in one is present in the other.
	 */
	private static Hashtable<String,List<String[]>> definitionLists  = new Hashtable<String,List<String[]>>();
	
	/**
	 * Property table of this instance. After getCatalog it is either the shared registry table for
	 * a known name or a private empty table. Lookups use upper-cased keys, so an entry is only
	 * found if it was stored under an upper-case key.
	 */
	private Hashtable<String,String> properties;

	/**
	 * Definition entries of this instance, each a String array whose element 0 is the kind and
	 * whose remaining elements are name/value pairs. For a registered catalog this is the same
	 * list object held in definitionLists.
	 */
	private  List<String[]> definitions   ;
	
	
	/**
	 * Private, so instances come only from getCatalog. The empty containers created here stay in
	 * use only when the requested name is unknown; otherwise getCatalog replaces both fields.
	 */
	private SchemaCatalog(){
		properties = new Hashtable<String,String>();
		definitions = new ArrayList<String[]>();
	}
		
	/**
	 * Returns the value stored under the upper-cased name, or null when the name is null, empty or
	 * absent. Example: getProperty("schema") looks up "SCHEMA". For the registered catalog the
	 * table is created empty, so a lookup on it returns null.
	 */
	public String getProperty(String parameterName) {
		String rtn = null;
		// The null check must come first, because && stops before length() would be called on
		// null. The length check keeps the empty string from being used as a key.
		if (parameterName != null && parameterName.length() > 0) {
			final String key = parameterName.toUpperCase();
			// Hashtable never holds null values, so containsKey followed by get gives the same
			// result as a single get. On a miss, rtn keeps its initial null.
			if ( properties.containsKey(key)) {
				rtn = properties.get(key);
			}
		}
		return rtn;
	}

	/**
	 * Hands back the held list itself, not a copy. Adding or removing entries through it changes
	 * what every later getCatalog call for the same name returns. For an unknown name it is the
	 * instance's own empty ArrayList.
	 */
	public List<String[]> getDefinitions(){
		return definitions;
	}
	
	/**
	 * True exactly when getProperty finds a value, so it inherits the same upper-casing and
	 * returns false for null or empty names.
	 */
	public  boolean hasProperty(String parameterName) {
		return getProperty(parameterName) != null;
	}

	/**
	 * Copies the table's keys into a new array sized to the table's current size. The order is
	 * Hashtable's enumeration order, which follows hashing rather than insertion, so callers must
	 * not rely on it. An empty table yields a zero-length array.
	 */
	public String[] getPropertyNames() {
		Enumeration e = properties.keys();
		String[] rtn = new String[properties.size()];
		int m = 0;
		while (e.hasMoreElements()) {
			// The raw Enumeration yields Object, hence the cast. The loop fills exactly size()
			// slots as long as the table is not changed while it runs.
			rtn[m++] = (String) e.nextElement();
		}
		return rtn;
	}

	/**
	 * Shortcut for getCatalog with the one name that registerCatalogs registers, so it returns an
	 * instance backed by the shared built-in table and definition list.
	 */
	public static SchemaCatalog getDefault() throws SchemaException {
		return getCatalog( "ActCRM");
	}
	
	/**
	 * Reports whether the upper-cased name was registered. A null name fails in toUpperCase with a
	 * NullPointerException instead of returning false.
	 */
	public static boolean hasCatalog(String name){
		final String key = name.toUpperCase();
		return catalogs.containsKey( key);
	}
	/**
	 * Builds a fresh instance on each call. When the upper-cased name is registered, both fields
	 * are swapped for the shared registry objects. Otherwise the instance keeps its own empty
	 * table and list, so an unknown name returns an empty catalog rather than failing. Example:
	 * two spellings of the registered name that differ only in case map to the same key and share
	 * one definition list.
	 */
	public static SchemaCatalog getCatalog(String name) throws SchemaException {
		// A null name throws NullPointerException here, before any lookup.
		String key = name.toUpperCase();
		
		SchemaCatalog catalog = new SchemaCatalog();
		// Both maps are written together in registerCatalogs, so checking catalogs alone is enough
		// to know that definitionLists.get returns a non-null list for this key.
		if ( catalogs.containsKey( key )){
			catalog.properties = catalogs.get(key);
			catalog.definitions = definitionLists.get( key);
		}
		return catalog;
	}

	static {
		// Static initializers run in source order, so this call happens after catalogs and
		// definitionLists have been created above. Moving this block before those declarations
		// would leave them null when registerCatalogs runs. It runs once, when the class is first
		// initialized.
		registerCatalogs();
	}

	// Registers the built-in ActCRM table and view definitions under the upper-cased catalog name.
	private static void registerCatalogs() {
		List<String[]> newDefList ;
		
		// A new list for each registered catalog, so catalogs never share definition lists with
		// one another.
		newDefList = new ArrayList<String[]>();
		// The property table is registered empty. Upper-casing the name here matches the
		// upper-casing in getCatalog and hasCatalog, which is what makes lookups ignore case.
		catalogs.put( "ActCRM".toUpperCase(), new Hashtable<String,String>());
		// The list is stored before it is filled. Because the map keeps the reference, the entries
		// added on the next line are still visible through definitionLists.
		definitionLists.put( "ActCRM".toUpperCase(), newDefList);
		// Appends the fixed definitions to the list just registered, in the order getDefinitions
		// will return them.
		addActCrmDefinitions (newDefList );
		
	}

	/**
	 * Appends 69 fixed definitions, one per add call, in the order written, which is also the
	 * order getDefinitions returns. Each array starts with the kind, TABLE or VIEW, followed by
	 * name/value pairs, so names sit at odd indexes and their values at the next even index.
	 * Example: the first entry has 11 elements, index 2 holds the title value, and indexes 5 and 6
	 * hold the first flag name and its value. All values are strings, including flags written as
	 * true or false.
	 */
	private static void addActCrmDefinitions( List<String[]> list){
		 list.add( new String[]{"TABLE", "title", "Activities", "description", "[DEPRECATED] Create, update, delete and query the Activities in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 // The other:isinternal pair appears before the description pair in some entries and after
		 // it in others. Consumers must therefore find pairs by name, not by position.
		 list.add( new String[]{"VIEW", "title", "ActivityCompaniesInternal", "other:isinternal", "true", "description", "[DEPRECATED] Query the Companies participating in an Act! CRM Activity.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 // Entries use either a desc or a description key for their text, and both spellings occur
		 // side by side in this list.
		 list.add( new String[]{"VIEW", "title", "ActivityHistories", "desc", "Get all the history related to an activity.", "other:isChildTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 // The other:selectRequired value is a single string that can hold several comma-separated
		 // names, here two with no spaces between them.
		 list.add( new String[]{"VIEW", "title", "ActivityTaskList", "desc", "Task completion analytics by user for a given date range.", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:selectRequired", "Start,End", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 // This is the first entry to carry the extra xmlns:other pair, which makes such arrays
		 // two elements longer than otherwise similar entries without it.
		 list.add( new String[]{"VIEW", "title", "AnalyticsHistory", "desc", "Gets historical e-marketing information for a given date range.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CampaignLeads", "desc", "Gets contacts leads.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CampaignLeadsinfo", "desc", "Gets opportunities within a campaign within a specified date range.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CampaignResults", "desc", "Gets campaign result information.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CampaignSent", "desc", "Gets campaign sent within a specified date range.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CloseReason", "desc", "Generates opportunity data to summerizes how many times a reason has been closed.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:selectRequired", "status", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CloseReasonDetails", "desc", "Generates opportunity data to summerizes how many times a reason has been closed.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "CompaniesInternal", "other:isinternal", "true", "description", "Create, update, delete and query the Companies created in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 // other:updatemethod with value put appears only on the three access-control tables. Each
		 // of them sets isUpdateable true and the other two write flags false.
		 list.add( new String[]{"TABLE", "title", "CompanyAccessControl", "desc", "Query and update the access control level for a company.", "other:supportsPagination", "false", "other:supportsOData", "false", "other:updatemethod", "put", "other:isInsertable", "false", "other:isUpdateable", "true", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "CompanyContactsInternal", "other:isinternal", "true", "description", "Query, delete the Contacts belonging to a Company.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "CompanyDivisions", "desc", "Get the divisions of a company.", "other:supportsPagination", "false", "other:isChildTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CompanyHistories", "desc", "Get all the history related to a company.", "other:isChildTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "CompanyNotes", "description", "Query the Notes for a given Act! CRM Company.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "CompanyOpportunitiesInternal", "description", "Query the Act! CRM Opportunities associated with a Company.", "other:isinternal", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "ContactCompaniesInternal", "description", "Query the Act! CRM Companies associated with a Contact.", "other:isinternal", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "ContactGroupsInternal", "other:isinternal", "true", "description", "Query the Act! CRM Groups the Contact belongs to.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "ContactHistories", "desc", "Get all the history related to a contact.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "ContactNotes", "description", "Query and delete the Notes for a given Act! CRM Contact.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "ContactOpportunitiesInternal", "description", "Query the Act! CRM Opportunities associated with a Contact.", "other:isinternal", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"TABLE", "title", "ContactsInternal", "other:isinternal", "true", "description", "Create, update, delete and query the Contacts in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "Documents", "desc", "Query, create and delete the document history records.", "other:isInsertable", "true", "other:isUpdateable", "false", "other:isDeletable", "true" });
		 list.add( new String[]{"VIEW", "title", "ForecastByProduct", "desc", "Generates forecasted opportunity data by given products.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "ForecastByProductDetails", "desc", "Generates forecasted opportunity data by a given product..", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:selectRequired", "ProductId", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "ForecastByRep", "desc", "Generates forecasted opportunity data by given users.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "ForecastByRepDetails", "desc", "Generates forecasted opportunity data by a given user.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:selectRequired", "UserId", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "GroupAccessControl", "desc", "Query and update the access control level for a group.", "other:supportsPagination", "false", "other:supportsOData", "false", "other:updatemethod", "put", "other:isInsertable", "false", "other:isUpdateable", "true", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "GroupContactsInternal", "other:isinternal", "true", "description", "Query and delete the Contacts belonging to a Group.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "GroupHistories", "desc", "Get all the history related to a group.", "other:isChildTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "GroupNotes", "description", "Query the Notes for a given Act! CRM Group.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "GroupOpportunitiesInternal", "description", "Query the Act! CRM Opportunities associated with a Group.", "other:isinternal", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"TABLE", "title", "GroupsInternal", "other:isinternal", "true", "description", "Create, update, delete and query the Groups participating in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "Histories", "desc", "Get, Create, Update or Delete all history items.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 // This view has a selectRequired pair but no isAnalyticsTable pair, so those two pairs
		 // occur independently of each other.
		 list.add( new String[]{"VIEW", "title", "KPI", "desc", "Key performance indicator metrics.", "other:selectRequired", "GroupName", "other:supportsPagination", "false", "other:supportsOData", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "Notes", "description", "Create, update, delete and query the Notes in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "OpportunitiesInternal", "other:isinternal", "true", "description", "Create, update, delete and query the Opportunities in your Act! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "OpportunityAccessControl", "desc", "Query and update the access control level for an opportunity.", "other:supportsPagination", "false", "other:supportsOData", "false", "other:updatemethod", "put", "other:isInsertable", "false", "other:isUpdateable", "true", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "OpportunityCompaniesInternal", "other:isinternal", "true", "description", "Query and delete the Companies related to an Act! CRM opportunity.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "OpportunityContacts", "description", "Query and delete the Contacts associated with an Opportunity.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "OpportunityCount", "desc", "Generates a summary of the total number of opportunities within a stage.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "OpportunityGroupsInternal", "other:isinternal", "true", "description", "Query and delete the Act! CRM Groups associated with an Opportunity.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "OpportunityHistories", "desc", "Get all the history related to an opportunity.", "other:isChildTable", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "OpportunityNotes", "description", "Query the Notes for a given Act! CRM Opportunity.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false"  });
		 list.add( new String[]{"VIEW", "title", "OpportunityPipeline", "desc", "The current user's opportunity pipeline analytic view settings.", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 // other:canHandleOrWithId is set to true wherever it appears; entries without it simply
		 // lack the pair.
		 list.add( new String[]{"TABLE", "title", "OpportunityProcesses", "desc", "Query, create, update and delete opportunity process definitions.", "other:canHandleOrWithId", "true", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 list.add( new String[]{"TABLE", "title", "OpportunityProcessStages", "desc", "Query and create stage definitions within an opportunity process.", "other:isChildTable", "true", "other:isInsertable", "true", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "OpportunityProductsInternal", "other:isinternal", "true", "description", "Update, delete and query the Products associated with an Opportunity.", "other:isInsertable", "false", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"VIEW", "title", "OpportunityStages", "desc", "Get the stages defined in the opportunity pipeline.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "Pipeline", "desc", "Gets all opportunity matching the custom filter that are currently being worked.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "ProductsInternal", "other:isinternal", "true", "description", "Create, update, delete and query the Products in your A ct! CRM database.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true"  });
		 list.add( new String[]{"TABLE", "title", "RecurringTasks", "desc", "Query, create, update and delete recurring task records.", "other:canHandleOrWithId", "true", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 list.add( new String[]{"VIEW", "title", "RevenueActualVsPredicted", "desc", "Generates actual vs predicted opportunity revenue.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "RevenueCost", "desc", "Generates opportunity periodic revenue versus cost data for given products.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "RevenueWonVsLost", "desc", "Generates opportunty win versus loss data.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "SalesByProduct", "desc", "Generates opportunity sales by product data for given products.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "SalesByProductDetails", "desc", "Generates opportunity sales by product detail data for a given product.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:selectRequired", "ProductId", "other:isDateFilterRequired", "true", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "SalesByRep", "desc", "Generates opportunity sales by user data for given users.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "SalesByRepDetails", "desc", "Generates opportunity sales by user data for a given user.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:selectRequired", "UserId", "other:isDateFilterRequired", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "SecondaryContacts", "desc", "Query, create, update and delete secondary contacts for a contact.", "other:supportsPagination", "false", "other:isChildTable", "true", "other:canHandleOrWithId", "true", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 list.add( new String[]{"VIEW", "title", "StageTime", "desc", "Generates opportunity data for the average time in a stage.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"TABLE", "title", "Tasks", "desc", "Query, create, update and delete the tasks.", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 list.add( new String[]{"TABLE", "title", "Teams", "desc", "Query, create, update and delete teams.", "other:canHandleOrWithId", "true", "other:isInsertable", "true", "other:isUpdateable", "true", "other:isDeletable", "true" });
		 list.add( new String[]{"VIEW", "title", "TopOpenOpportunities", "desc", "Highest-value open opportunities.", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 // Pair order varies here too: isDateFilterRequired comes before isAnalyticsTable, the
		 // reverse of the neighbouring analytics entries.
		 list.add( new String[]{"VIEW", "title", "UserActivities", "desc", "Generates activity sales by user data for given users.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isDateFilterRequired", "true", "other:isAnalyticsTable", "true", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 list.add( new String[]{"VIEW", "title", "UserActivityDetails", "desc", "Generated schema file.", "xmlns:other", "http://apiscript.com/ns?v1", "other:isAnalyticsTable", "true", "other:isDateFilterRequired", "true", "other:selectRequired", "UserId", "other:supportsPagination", "false", "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" });
		 // Last entry. Every entry in this list ends with the isInsertable, isUpdateable and
		 // isDeletable pairs in that order, so the last six elements of each array are those three
		 // flags and their values.
		 list.add( new String[]{"TABLE", "title", "Users", "desc", "Query, create and delete user accounts.", "other:canHandleOrWithId", "true", "other:isInsertable", "true", "other:isUpdateable", "false", "other:isDeletable", "true" });
		
	}

}
