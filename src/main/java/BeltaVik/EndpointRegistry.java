/*
 * Turns an entity name given as a string into a table of API path templates keyed by operation
 * name. getEndpoints passes the name to resolveEntity, which upper-cases it and matches it against
 * fixed spellings written without underscores to pick an EntityType constant. A switch then builds
 * a new Hashtable that holds only the operations that entity supports, under the keys SELECT,
 * INSERT, UPDATE and DELETE, and wraps it in an EndpointMap. No state is shared between calls,
 * because each call allocates its own table. Templates keep placeholders in braces, such as {id}
 * or {companyid}, as literal text; nothing here fills them in.
 */
package BeltaVik;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Registry of API endpoints for each entity.
 * Maps (entity, operation) -> API path pattern.
 * Path uses semicolons to separate multiple path templates.
 */
public class EndpointRegistry {

    /**
     * Internal key for the switch in getEndpoints. getEndpoints takes a String, and resolveEntity
     * maps that string onto these constants. The accepted spelling is not always the constant name
     * with underscores removed: ACTUAL_PREDICTED is reached through REVENUEACTUALVSPREDICTED and
     * WON_LOST through REVENUEWONVSLOST. Declaration order carries no meaning here, since neither
     * method uses ordinals or iterates the constants.
     */
    enum EntityType {
        ACTIVITIES,
        ACTIVITY_COMPANIES,
        COMPANIES,
        COMPANY_CONTACTS,
        COMPANY_NOTES,
        CONTACT_GROUPS,
        CONTACT_NOTES,
        CONTACTS,
        GROUP_CONTACTS,
        GROUP_NOTES,
        GROUPS,
        NOTES,
        OPPORTUNITIES,
        OPPORTUNITY_COMPANIES,
        OPPORTUNITY_CONTACTS,
        OPPORTUNITY_GROUPS,
        OPPORTUNITY_NOTES,
        OPPORTUNITY_PRODUCTS,
        PRODUCTS,
        HISTORIES,
        CONTACT_HISTORIES,
        USER_ACTIVITY_DETAILS,
        CAMPAIGN_LEADS,
        CAMPAIGN_LEADS_INFO,
        CAMPAIGN_SENT,
        CAMPAIGN_RESULTS,
        ANALYTICS_HISTORY,
        ACTUAL_PREDICTED,
        FORECAST_BY_PRODUCT,
        FORECAST_BY_REP,
        FORECAST_BY_REP_DETAILS,
        PIPELINE,
        STAGE_TIME,
        CLOSE_REASON,
        CLOSE_REASON_DETAILS,
        OPPORTUNITY_COUNT,
        REVENUE_COST,
        SALES_BY_PRODUCT,
        SALES_BY_PRODUCT_DETAILS,
        SALES_BY_REP,
        SALES_BY_REP_DETAILS,
        WON_LOST,
        FORECAST_BY_PRODUCT_DETAILS,
        USER_ACTIVITIES,
        ACTIVITY_HISTORIES,
        COMPANY_HISTORIES,
        GROUP_HISTORIES,
        OPPORTUNITY_HISTORIES,
        ACTIVITY_TASK_LIST,
        TOP_OPEN_OPPORTUNITIES,
        KPI,
        COMPANY_DIVISIONS,
        OPPORTUNITY_STAGES,
        OPPORTUNITY_PIPELINE,
        TASKS,
        DOCUMENTS,
        USERS,
        TEAMS,
        SECONDARY_CONTACTS,
        OPPORTUNITY_PROCESSES,
        OPPORTUNITY_PROCESS_STAGES,
        RECURRING_TASKS,
        COMPANY_OPPORTUNITIES,
        CONTACT_COMPANIES,
        CONTACT_OPPORTUNITIES,
        GROUP_OPPORTUNITIES,
        OPPORTUNITY_ACCESS_CONTROL,
        COMPANY_ACCESS_CONTROL,
        GROUP_ACCESS_CONTROL
    }

    // Case-insensitive lookup; returns null for an unrecognised entity name.
    private static EntityType resolveEntity(String entity){
        // A null entity throws NullPointerException on this call, before any comparison is made.
        // Reassigning the parameter only rebinds the local reference; the caller's string is not
        // changed.
        entity = entity.toUpperCase(Locale.ROOT);

        // Stays null unless exactly one branch below assigns it. Adding a constant to EntityType
        // does not make it reachable on its own: it also needs a branch here with its upper-case
        // spelling without underscores. Without that branch, every input passes it by and the
        // method returns null.
        EntityType resolveType = null;

        // Each branch compares the upper-cased input with a name written without underscores. So
        // "opportunityContacts", "OpportunityContacts" and "OPPORTUNITYCONTACTS" all resolve to
        // OPPORTUNITY_CONTACTS, while "OPPORTUNITY_CONTACTS" resolves to nothing. The input is first
        // upper-cased with the root locale, so the JVM default locale's case rules don't change
        // whether a name matches. Every comparison is an exact equals, so the order of the
        // branches has no effect on the result.
        if(entity.equals("ACTIVITIES")){
            resolveType = EntityType.ACTIVITIES;
        }
        else if(entity.equals("ACTIVITYCOMPANIES")){
            resolveType = EntityType.ACTIVITY_COMPANIES;
        }
        else if(entity.equals("COMPANIES")){
            resolveType = EntityType.COMPANIES;
        }
        else if(entity.equals("COMPANYCONTACTS")){
            resolveType = EntityType.COMPANY_CONTACTS;
        }
        else if(entity.equals("COMPANYNOTES")){
            resolveType = EntityType.COMPANY_NOTES;
        }
        else if(entity.equals("CONTACTGROUPS")){
            resolveType = EntityType.CONTACT_GROUPS;
        }
        else if(entity.equals("CONTACTNOTES")){
            resolveType = EntityType.CONTACT_NOTES;
        }
        else if(entity.equals("CONTACTS")){
            resolveType = EntityType.CONTACTS;
        }
        else if(entity.equals("GROUPCONTACTS")){
            resolveType = EntityType.GROUP_CONTACTS;
        }
        else if(entity.equals("GROUPNOTES")){
            resolveType = EntityType.GROUP_NOTES;
        }
        else if(entity.equals("GROUPS")){
            resolveType = EntityType.GROUPS;
        }
        else if(entity.equals("NOTES")){
            resolveType = EntityType.NOTES;
        }
        else if(entity.equals("OPPORTUNITIES")){
            resolveType = EntityType.OPPORTUNITIES;
        }
        else if(entity.equals("OPPORTUNITYCOMPANIES")){
            resolveType = EntityType.OPPORTUNITY_COMPANIES;
        }
        else if(entity.equals("OPPORTUNITYCONTACTS")){
            resolveType = EntityType.OPPORTUNITY_CONTACTS;
        }
        else if(entity.equals("OPPORTUNITYGROUPS")){
            resolveType = EntityType.OPPORTUNITY_GROUPS;
        }
        else if(entity.equals("OPPORTUNITYNOTES")){
            resolveType = EntityType.OPPORTUNITY_NOTES;
        }
        else if(entity.equals("OPPORTUNITYPRODUCTS")){
            resolveType = EntityType.OPPORTUNITY_PRODUCTS;
        }
        else if(entity.equals("PRODUCTS")){
            resolveType = EntityType.PRODUCTS;
        }
        else if (entity.equals("HISTORIES")) {
            resolveType = EntityType.HISTORIES;
        }
        else if (entity.equals("CONTACTHISTORIES")) {
            resolveType = EntityType.CONTACT_HISTORIES;
        }
        else if (entity.equals("USERACTIVITIES")) {
            resolveType = EntityType.USER_ACTIVITIES;
        }
        else if (entity.equals("USERACTIVITYDETAILS")) {
            resolveType = EntityType.USER_ACTIVITY_DETAILS;
        }
        else if (entity.equals("CAMPAIGNLEADS")) {
            resolveType = EntityType.CAMPAIGN_LEADS;
        }
        else if (entity.equals("CAMPAIGNLEADSINFO")) {
            resolveType = EntityType.CAMPAIGN_LEADS_INFO;
        }
        else if (entity.equals("CAMPAIGNSENT")) {
            resolveType = EntityType.CAMPAIGN_SENT;
        }
        else if (entity.equals("CAMPAIGNRESULTS")) {
            resolveType = EntityType.CAMPAIGN_RESULTS;
        }
        else if (entity.equals("ANALYTICSHISTORY")) {
            resolveType = EntityType.ANALYTICS_HISTORY;
        }
        else if (entity.equals("REVENUEACTUALVSPREDICTED")) {
            resolveType = EntityType.ACTUAL_PREDICTED;
        }
        else if (entity.equals("FORECASTBYPRODUCT")) {
            resolveType = EntityType.FORECAST_BY_PRODUCT;
        }
        else if (entity.equals("FORECASTBYPRODUCTDETAILS")) {
            resolveType = EntityType.FORECAST_BY_PRODUCT_DETAILS;
        }
        else if (entity.equals("FORECASTBYREP")) {
            resolveType = EntityType.FORECAST_BY_REP;
        }
        else if (entity.equals("FORECASTBYREPDETAILS")) {
            resolveType = EntityType.FORECAST_BY_REP_DETAILS;
        }
        else if (entity.equals("PIPELINE")) {
            resolveType = EntityType.PIPELINE;
        }
        else if (entity.equals("STAGETIME")) {
            resolveType = EntityType.STAGE_TIME;
        }
        else if (entity.equals("CLOSEREASON")) {
            resolveType = EntityType.CLOSE_REASON;
        }
        else if (entity.equals("CLOSEREASONDETAILS")) {
            resolveType = EntityType.CLOSE_REASON_DETAILS;
        }
        else if (entity.equals("OPPORTUNITYCOUNT")) {
            resolveType = EntityType.OPPORTUNITY_COUNT;
        }
        else if (entity.equals("REVENUECOST")) {
            resolveType = EntityType.REVENUE_COST;
        }
        else if (entity.equals("SALESBYPRODUCT")) {
            resolveType = EntityType.SALES_BY_PRODUCT;
        }
        else if (entity.equals("SALESBYPRODUCTDETAILS")) {
            resolveType = EntityType.SALES_BY_PRODUCT_DETAILS;
        }
        else if (entity.equals("SALESBYREP")) {
            resolveType = EntityType.SALES_BY_REP;
        }
        else if (entity.equals("SALESBYREPDETAILS")) {
            resolveType = EntityType.SALES_BY_REP_DETAILS;
        }
        else if (entity.equals("REVENUEWONVSLOST")) {
            resolveType = EntityType.WON_LOST;
        }
        else if (entity.equals("ACTIVITYHISTORIES")) {
            resolveType = EntityType.ACTIVITY_HISTORIES;
        }
        else if (entity.equals("COMPANYHISTORIES")) {
            resolveType = EntityType.COMPANY_HISTORIES;
        }
        else if (entity.equals("GROUPHISTORIES")) {
            resolveType = EntityType.GROUP_HISTORIES;
        }
        else if (entity.equals("OPPORTUNITYHISTORIES")) {
            resolveType = EntityType.OPPORTUNITY_HISTORIES;
        }
        else if (entity.equals("ACTIVITYTASKLIST")) {
            resolveType = EntityType.ACTIVITY_TASK_LIST;
        }
        else if (entity.equals("TOPOPENOPPORTUNITIES")) {
            resolveType = EntityType.TOP_OPEN_OPPORTUNITIES;
        }
        else if (entity.equals("KPI")) {
            resolveType = EntityType.KPI;
        }
        else if (entity.equals("COMPANYDIVISIONS")) {
            resolveType = EntityType.COMPANY_DIVISIONS;
        }
        else if (entity.equals("OPPORTUNITYSTAGES")) {
            resolveType = EntityType.OPPORTUNITY_STAGES;
        }
        else if (entity.equals("OPPORTUNITYPIPELINE")) {
            resolveType = EntityType.OPPORTUNITY_PIPELINE;
        }
        else if (entity.equals("TASKS")) {
            resolveType = EntityType.TASKS;
        }
        else if (entity.equals("DOCUMENTS")) {
            resolveType = EntityType.DOCUMENTS;
        }
        else if (entity.equals("USERS")) {
            resolveType = EntityType.USERS;
        }
        else if (entity.equals("TEAMS")) {
            resolveType = EntityType.TEAMS;
        }
        else if (entity.equals("SECONDARYCONTACTS")) {
            resolveType = EntityType.SECONDARY_CONTACTS;
        }
        else if (entity.equals("OPPORTUNITYPROCESSES")) {
            resolveType = EntityType.OPPORTUNITY_PROCESSES;
        }
        else if (entity.equals("OPPORTUNITYPROCESSSTAGES")) {
            resolveType = EntityType.OPPORTUNITY_PROCESS_STAGES;
        }
        else if (entity.equals("RECURRINGTASKS")) {
            resolveType = EntityType.RECURRING_TASKS;
        }
        else if (entity.equals("COMPANYOPPORTUNITIES")) {
            resolveType = EntityType.COMPANY_OPPORTUNITIES;
        }
        else if (entity.equals("CONTACTCOMPANIES")) {
            resolveType = EntityType.CONTACT_COMPANIES;
        }
        else if (entity.equals("CONTACTOPPORTUNITIES")) {
            resolveType = EntityType.CONTACT_OPPORTUNITIES;
        }
        else if (entity.equals("GROUPOPPORTUNITIES")) {
            resolveType = EntityType.GROUP_OPPORTUNITIES;
        }
        else if (entity.equals("COMPANYACCESSCONTROL")) {
            resolveType = EntityType.COMPANY_ACCESS_CONTROL;
        }
        else if (entity.equals("GROUPACCESSCONTROL")) {
            resolveType = EntityType.GROUP_ACCESS_CONTROL;
        }
        else if (entity.equals("OPPORTUNITYACCESSCONTROL")) {
            resolveType = EntityType.OPPORTUNITY_ACCESS_CONTROL;
        }

        // Returns the one assignment made above, or null. getEndpoints passes this value straight
        // into its switch.
        return resolveType;
    }

    /**
     * Builds the operation-to-path table for one entity name, using resolveEntity's
     * case-insensitive spellings without underscores. For example, getEndpoints("companyNotes")
     * resolves to COMPANY_NOTES and returns a map whose only key is SELECT, mapped to
     * companies/{companyid}/notes. Each call constructs a new Hashtable and a new EndpointMap, so
     * one result is independent of every other.
     */
    public static EndpointMap getEndpoints(String entity) {
        EntityType entityType = resolveEntity(entity);

        // A switch on an enum reference that is null throws NullPointerException. So an entity
        // name that resolveEntity does not recognise ends with that exception here, before any
        // case or the default branch runs.
        switch (entityType) {
            // The analytics and report cases from here down to FORECAST_BY_PRODUCT_DETAILS
            // register only SELECT, with fixed paths and no placeholders. For them, a paths.get of
            // INSERT, UPDATE or DELETE returns null.
            case USER_ACTIVITIES:
            {
                // Each case declares its table inside its own braces, so the local variable names
                // are scoped to that block and cannot clash with the ones in other cases.
                Hashtable<String, String> userActivitiesEndpoints = new Hashtable<>();

                // Operation keys are stored in upper case, and Hashtable lookups are
                // case-sensitive. A caller asking for "select" therefore gets null, even though
                // resolveEntity accepted the entity name in any case.
                userActivitiesEndpoints.put("SELECT", "activities/analytics/activity-by-user");

                // Each case returns directly, so control never falls through into the next case's
                // block. Removing a return would let execution drop into the following case and
                // build that entity's table instead.
                return new EndpointMap(userActivitiesEndpoints);
            }

            case USER_ACTIVITY_DETAILS:
            {
                Hashtable<String, String> userActivityDetailsEndpoints = new Hashtable<>();

                userActivityDetailsEndpoints.put("SELECT", "activities/analytics/activity-by-user-details");

                return new EndpointMap(userActivityDetailsEndpoints);
            }

            case CAMPAIGN_LEADS:
            {
                Hashtable<String, String> campaignLeadsEndpoints = new Hashtable<>();

                campaignLeadsEndpoints.put("SELECT", "emarketing/analytics/campaign-leads");

                return new EndpointMap(campaignLeadsEndpoints);
            }

            case CAMPAIGN_LEADS_INFO:
            {
                Hashtable<String, String> campaignLeadsInfoEndpoints = new Hashtable<>();

                campaignLeadsInfoEndpoints.put("SELECT", "emarketing/analytics/campaign-lead-info");

                return new EndpointMap(campaignLeadsInfoEndpoints);
            }

            case CAMPAIGN_SENT:
            {
                Hashtable<String, String> campaignSentEndpoints = new Hashtable<>();

                campaignSentEndpoints.put("SELECT", "emarketing/analytics/campaign-sent");

                return new EndpointMap(campaignSentEndpoints);
            }

            case CAMPAIGN_RESULTS:
            {
                Hashtable<String, String> campaignResultsEndpoints = new Hashtable<>();

                campaignResultsEndpoints.put("SELECT", "emarketing/analytics/campaign-results");

                return new EndpointMap(campaignResultsEndpoints);
            }

            case ANALYTICS_HISTORY:
            {
                Hashtable<String, String> analyticsHistoryEndpoints = new Hashtable<>();

                analyticsHistoryEndpoints.put("SELECT", "emarketing/analytics/history");

                return new EndpointMap(analyticsHistoryEndpoints);
            }

            case ACTUAL_PREDICTED:
            {
                Hashtable<String, String> actualPredictedEndpoints = new Hashtable<>();

                // Trace: getEndpoints("RevenueActualVsPredicted") upper-cases to
                // REVENUEACTUALVSPREDICTED, resolves to ACTUAL_PREDICTED and arrives here. It
                // returns a one-entry map from SELECT to
                // opportunity/analytics/revenue/actual-predicted.
                actualPredictedEndpoints.put("SELECT", "opportunity/analytics/revenue/actual-predicted");
                
                return new EndpointMap(actualPredictedEndpoints);
            }

            case FORECAST_BY_PRODUCT:
            {
                Hashtable<String, String> forecastByProductEndpoints = new Hashtable<>();

                forecastByProductEndpoints.put("SELECT", "opportunity/analytics/revenue/forecast-by-product");

                return new EndpointMap(forecastByProductEndpoints);
            }

            case FORECAST_BY_REP:
            {
                Hashtable<String, String> forecastByRepEndpoints = new Hashtable<>();

                forecastByRepEndpoints.put("SELECT", "opportunity/analytics/revenue/forecast-by-rep");

                return new EndpointMap(forecastByRepEndpoints);
            }

            case FORECAST_BY_REP_DETAILS:
            {
                Hashtable<String, String> forecastByRepDetailsEndpoints = new Hashtable<>();

                forecastByRepDetailsEndpoints.put("SELECT", "opportunity/analytics/revenue/forecast-by-rep-details");

                return new EndpointMap(forecastByRepDetailsEndpoints);
            }

            case PIPELINE:
            {
                Hashtable<String, String> pipelineEndpoints = new Hashtable<>();

                pipelineEndpoints.put("SELECT", "opportunities/analytics/pipeline");

                return new EndpointMap(pipelineEndpoints);
            }

            case STAGE_TIME:
            {
                Hashtable<String, String> stageTimeEndpoints = new Hashtable<>();

                stageTimeEndpoints.put("SELECT", "opportunity/analytics/stage-time");

                return new EndpointMap(stageTimeEndpoints);
            }

            case CLOSE_REASON:
            {
                Hashtable<String, String> closeReasonEndpoints = new Hashtable<>();

                closeReasonEndpoints.put("SELECT", "opportunity/analytics/revenue/close-reason");

                return new EndpointMap(closeReasonEndpoints);
            }

            case CLOSE_REASON_DETAILS:
            {
                Hashtable<String, String> closeReasonDetailsEndpoints = new Hashtable<>();

                closeReasonDetailsEndpoints.put("SELECT", "opportunity/analytics/revenue/close-reason-details");

                return new EndpointMap(closeReasonDetailsEndpoints);
            }

            case OPPORTUNITY_COUNT:
            {
                Hashtable<String, String> opportunityCountEndpoints = new Hashtable<>();

                // This report is under the stages/ prefix, not under opportunity/analytics like
                // the neighbouring opportunity reports.
                opportunityCountEndpoints.put("SELECT", "stages/analytics/opportunity-count");

                return new EndpointMap(opportunityCountEndpoints);
            }

            case REVENUE_COST:
            {
                Hashtable<String, String> revenueCostEndpoints = new Hashtable<>();

                revenueCostEndpoints.put("SELECT", "opportunity/analytics/revenue/cost");

                return new EndpointMap(revenueCostEndpoints);
            }

            case SALES_BY_PRODUCT:
            {
                Hashtable<String, String> salesByProductEndpoints = new Hashtable<>();

                salesByProductEndpoints.put("SELECT", "opportunity/analytics/revenue/sales-by-product");

                return new EndpointMap(salesByProductEndpoints);
            }

            case SALES_BY_PRODUCT_DETAILS:
            {
                Hashtable<String, String> salesByProductDetailsEndpoints = new Hashtable<>();

                salesByProductDetailsEndpoints.put("SELECT", "opportunity/analytics/revenue/sales-by-product-details");

                return new EndpointMap(salesByProductDetailsEndpoints);
            }
                
            case SALES_BY_REP:
            {
                Hashtable<String, String> salesByRepEndpoints = new Hashtable<>();

                salesByRepEndpoints.put("SELECT", "opportunity/analytics/revenue/sales-by-rep");

                return new EndpointMap(salesByRepEndpoints);
            }

            case SALES_BY_REP_DETAILS:
            {
                Hashtable<String, String> salesByRepDetailsEndpoints = new Hashtable<>();

                salesByRepDetailsEndpoints.put("SELECT", "opportunity/analytics/revenue/sales-by-rep-details");

                return new EndpointMap(salesByRepDetailsEndpoints);
            }
 
            case WON_LOST:
            {
                Hashtable<String, String> wonLostEndpoints = new Hashtable<>();

                wonLostEndpoints.put("SELECT", "opportunity/analytics/revenue/won-lost");

                return new EndpointMap(wonLostEndpoints);
            }

            case FORECAST_BY_PRODUCT_DETAILS:
            {
                Hashtable<String, String> forecastByProductDetailsEndpoints = new Hashtable<>();

                forecastByProductDetailsEndpoints.put("SELECT", "opportunity/analytics/revenue/forecast-by-product-details");

                return new EndpointMap(forecastByProductDetailsEndpoints);
            }

            case ACTIVITY_COMPANIES:
            {
                Hashtable<String, String> activityCompaniesEndpoints = new Hashtable<>();

                // This is the first case with a placeholder. The string keeps {activityid} as
                // literal text, since this class fills in no values.
                activityCompaniesEndpoints.put("SELECT", "activities/{activityid}/associated-companies");

                return new EndpointMap(activityCompaniesEndpoints);
            }

            case ACTIVITY_HISTORIES:
            {
                Hashtable<String, String> activityHistoriesEndpoints = new Hashtable<>();

                activityHistoriesEndpoints.put("SELECT", "activities/{activityid}/history");

                return new EndpointMap(activityHistoriesEndpoints);
            }

            case ACTIVITIES:
            {
                Hashtable<String, String> activitiesEndpoints = new Hashtable<>();

                // Trace: splitting this value on ';' gives two strings in this order. The first,
                // activities, is the collection; the second, activities/{id}, is one record.
                activitiesEndpoints.put("SELECT", "activities;activities/{id}");
                // INSERT targets the collection path with no {id}, while UPDATE and DELETE both
                // target the single-record template. The same four-key shape repeats for
                // companies, contacts, groups, notes, opportunities, products, history, tasks,
                // teams and recurring tasks.
                activitiesEndpoints.put("INSERT", "activities");
                activitiesEndpoints.put("UPDATE", "activities/{id}");
                activitiesEndpoints.put("DELETE", "activities/{id}");

                return new EndpointMap(activitiesEndpoints);
            }

            case COMPANY_CONTACTS:
            {
                Hashtable<String, String> companyContactsEndpoints = new Hashtable<>();

                // Association entities map SELECT to the list under a parent record and DELETE to
                // one associated record under it, with {id} after the parent's placeholder. There
                // is no INSERT or UPDATE key, so those lookups return null.
                companyContactsEndpoints.put("SELECT", "companies/{companyid}/associated-contacts");
                companyContactsEndpoints.put("DELETE", "companies/{companyid}/associated-contacts/{id}");

                return new EndpointMap(companyContactsEndpoints);
            }

            case COMPANY_NOTES:
            {
                Hashtable<String, String> companyNotesEndpoints = new Hashtable<>();

                // Only SELECT is mapped for company notes, so a DELETE lookup returns null here.
                companyNotesEndpoints.put("SELECT", "companies/{companyid}/notes");

                return new EndpointMap(companyNotesEndpoints);
            }

            case COMPANY_HISTORIES:
            {
                Hashtable<String, String> companyHistoriesEndpoints = new Hashtable<>();

                companyHistoriesEndpoints.put("SELECT", "companies/{companyid}/history");

                return new EndpointMap(companyHistoriesEndpoints);
            }

            case COMPANIES:
            {
                Hashtable<String, String> companiesEndpoints = new Hashtable<>();

                companiesEndpoints.put("SELECT", "companies;companies/{id}");
                companiesEndpoints.put("INSERT", "companies");
                companiesEndpoints.put("UPDATE", "companies/{id}");
                companiesEndpoints.put("DELETE", "companies/{id}");

                return new EndpointMap(companiesEndpoints);
            }

            case CONTACT_GROUPS:
            {
                Hashtable<String, String> contactGroupsEndpoints = new Hashtable<>();

                // Only SELECT is mapped: the contact's groups can be listed, but this map holds no
                // DELETE path, unlike the group contacts association.
                contactGroupsEndpoints.put("SELECT", "contacts/{contactid}/associated-groups");

                return new EndpointMap(contactGroupsEndpoints);
            }

            case CONTACT_NOTES:
            {
                Hashtable<String, String> contactNotesEndpoints = new Hashtable<>();

                contactNotesEndpoints.put("SELECT", "contacts/{contactid}/notes");
                // Contact notes are the only notes association that maps DELETE; company, group
                // and opportunity notes map only SELECT.
                contactNotesEndpoints.put("DELETE", "contacts/{contactid}/notes/{id}");

                return new EndpointMap(contactNotesEndpoints);
            }

            case CONTACTS:
            {
                Hashtable<String, String> contactsEndpoints = new Hashtable<>();

                contactsEndpoints.put("SELECT", "contacts;contacts/{id}");
                contactsEndpoints.put("INSERT", "contacts");
                contactsEndpoints.put("UPDATE", "contacts/{id}");
                contactsEndpoints.put("DELETE", "contacts/{id}");

                return new EndpointMap(contactsEndpoints);
            }

            case GROUP_CONTACTS:
            {
                Hashtable<String, String> groupContactsEndpoints = new Hashtable<>();

                groupContactsEndpoints.put("SELECT", "groups/{groupid}/associated-contacts");
                groupContactsEndpoints.put("DELETE", "groups/{groupid}/associated-contacts/{id}");

                return new EndpointMap(groupContactsEndpoints);
            }

            case GROUP_NOTES:
            {
                Hashtable<String, String> groupNotesEndpoints = new Hashtable<>();

                groupNotesEndpoints.put("SELECT", "groups/{groupid}/notes");

                return new EndpointMap(groupNotesEndpoints);
            }

            case GROUP_HISTORIES:
            {
                Hashtable<String, String> groupHistoriesEndpoints = new Hashtable<>();

                groupHistoriesEndpoints.put("SELECT", "groups/{groupid}/history");

                return new EndpointMap(groupHistoriesEndpoints);
            }

            case GROUPS:
            {
                Hashtable<String, String> groupsEndpoints = new Hashtable<>();

                groupsEndpoints.put("SELECT", "groups;groups/{id}");
                groupsEndpoints.put("INSERT", "groups");
                groupsEndpoints.put("UPDATE", "groups/{id}");
                groupsEndpoints.put("DELETE", "groups/{id}");

                return new EndpointMap(groupsEndpoints);
            }

            case NOTES:
            {
                Hashtable<String, String> notesEndpoints = new Hashtable<>();

                notesEndpoints.put("SELECT", "notes;notes/{id}");
                notesEndpoints.put("INSERT", "notes");
                notesEndpoints.put("UPDATE", "notes/{id}");
                notesEndpoints.put("DELETE", "notes/{id}");

                return new EndpointMap(notesEndpoints);
            }

            case OPPORTUNITIES:
            {
                Hashtable<String, String> opportunitiesEndpoints = new Hashtable<>();

                opportunitiesEndpoints.put("SELECT", "opportunities;opportunities/{id}");
                opportunitiesEndpoints.put("INSERT", "opportunities");
                opportunitiesEndpoints.put("UPDATE", "opportunities/{id}");
                opportunitiesEndpoints.put("DELETE", "opportunities/{id}");

                return new EndpointMap(opportunitiesEndpoints);
            }

            case OPPORTUNITY_COMPANIES:
            {
                Hashtable<String, String> opportunityCompaniesEndpoints = new Hashtable<>();

                opportunityCompaniesEndpoints.put("SELECT", "opportunities/{opportunityid}/associated-companies");
                opportunityCompaniesEndpoints.put("DELETE", "opportunities/{opportunityid}/associated-companies/{id}");

                return new EndpointMap(opportunityCompaniesEndpoints);
            }

            case OPPORTUNITY_CONTACTS:
            {
                Hashtable<String, String> opportunityContactsEndpoints = new Hashtable<>();

                opportunityContactsEndpoints.put("SELECT", "opportunities/{opportunityid}/associated-contacts");
                opportunityContactsEndpoints.put("DELETE", "opportunities/{opportunityid}/associated-contacts/{id}");

                return new EndpointMap(opportunityContactsEndpoints);
            }

            case OPPORTUNITY_GROUPS:
            {
                Hashtable<String, String> opportunityGroupsEndpoints = new Hashtable<>();

                opportunityGroupsEndpoints.put("SELECT", "opportunities/{opportunityid}/associated-groups");
                opportunityGroupsEndpoints.put("DELETE", "opportunities/{opportunityid}/associated-groups/{id}");

                return new EndpointMap(opportunityGroupsEndpoints);
            }

            case OPPORTUNITY_NOTES:
            {
                Hashtable<String, String> opportunityNotesEndpoints = new Hashtable<>();

                opportunityNotesEndpoints.put("SELECT", "opportunities/{opportunityid}/notes");

                return new EndpointMap(opportunityNotesEndpoints);
            }

            case OPPORTUNITY_PRODUCTS:
            {
                Hashtable<String, String> opportunityProductsEndpoints = new Hashtable<>();

                // Opportunity products map UPDATE and DELETE on one product under the opportunity
                // but have no INSERT key, so paths.get("INSERT") returns null for this entity.
                opportunityProductsEndpoints.put("SELECT", "opportunities/{opportunityid}/products");
                opportunityProductsEndpoints.put("UPDATE", "opportunities/{opportunityid}/products/{id}");
                opportunityProductsEndpoints.put("DELETE", "opportunities/{opportunityid}/products/{id}");

                return new EndpointMap(opportunityProductsEndpoints);
            }

            case OPPORTUNITY_HISTORIES:
            {
                Hashtable<String, String> opportunityHistoriesEndpoints = new Hashtable<>();

                opportunityHistoriesEndpoints.put("SELECT", "opportunities/{opportunityid}/history");

                return new EndpointMap(opportunityHistoriesEndpoints);
            }

            case PRODUCTS:
            {
                Hashtable<String, String> productsEndpoints = new Hashtable<>();

                productsEndpoints.put("SELECT", "products;products/{id}");
                productsEndpoints.put("INSERT", "products");
                productsEndpoints.put("UPDATE", "products/{id}");
                productsEndpoints.put("DELETE", "products/{id}");

                return new EndpointMap(productsEndpoints);
            }

            case HISTORIES:
            {
                Hashtable<String, String> historiesEndpoints = new Hashtable<>();

                historiesEndpoints.put("SELECT", "history;history/{id};");
                historiesEndpoints.put("INSERT", "history");
                historiesEndpoints.put("UPDATE", "history/{id}");
                historiesEndpoints.put("DELETE", "history/{id}");

                return new EndpointMap(historiesEndpoints);
            }

            case CONTACT_HISTORIES:
            {
                Hashtable<String, String> contactHistoriesEndpoints = new Hashtable<>();

                contactHistoriesEndpoints.put("SELECT", "contacts/{contactid}/history");

                return new EndpointMap(contactHistoriesEndpoints);
            }

            case ACTIVITY_TASK_LIST:
            {
                // Like the cases at the top of the switch, the activity task list, top open
                // opportunities and KPI entries that follow register only SELECT, with fixed
                // paths.
                Hashtable<String, String> activityTaskListEndpoints = new Hashtable<>();

                activityTaskListEndpoints.put("SELECT", "activities/analytics/task-list");

                return new EndpointMap(activityTaskListEndpoints);
            }

            case TOP_OPEN_OPPORTUNITIES:
            {
                Hashtable<String, String> topOpenOpportunitiesEndpoints = new Hashtable<>();

                topOpenOpportunitiesEndpoints.put("SELECT", "opportunities/analytics/top-open");

                return new EndpointMap(topOpenOpportunitiesEndpoints);
            }

            case KPI:
            {
                Hashtable<String, String> kpiEndpoints = new Hashtable<>();

                kpiEndpoints.put("SELECT", "analytics/kpi");

                return new EndpointMap(kpiEndpoints);
            }

            case COMPANY_DIVISIONS:
            {
                Hashtable<String, String> companyDivisionsEndpoints = new Hashtable<>();

                companyDivisionsEndpoints.put("SELECT", "companies/{companyid}/divisions");

                return new EndpointMap(companyDivisionsEndpoints);
            }

            case OPPORTUNITY_STAGES:
            {
                Hashtable<String, String> opportunityStagesEndpoints = new Hashtable<>();

                // A fixed path with no placeholder. OPPORTUNITY_PROCESS_STAGES, further down,
                // instead places its stages under a specific {processid}.
                opportunityStagesEndpoints.put("SELECT", "opportunities/stages");

                return new EndpointMap(opportunityStagesEndpoints);
            }

            case OPPORTUNITY_PIPELINE:
            {
                Hashtable<String, String> opportunityPipelineEndpoints = new Hashtable<>();

                // This is separate from the PIPELINE report: "opportunityPipeline" returns
                // analytics/settings/opportunity-pipeline, while "pipeline" returns
                // opportunities/analytics/pipeline.
                opportunityPipelineEndpoints.put("SELECT", "analytics/settings/opportunity-pipeline");

                return new EndpointMap(opportunityPipelineEndpoints);
            }

            case TASKS:
            {
                Hashtable<String, String> tasksEndpoints = new Hashtable<>();

                tasksEndpoints.put("SELECT", "tasks;tasks/{id}");
                tasksEndpoints.put("INSERT", "tasks");
                tasksEndpoints.put("UPDATE", "tasks/{id}");
                tasksEndpoints.put("DELETE", "tasks/{id}");

                return new EndpointMap(tasksEndpoints);
            }

            case DOCUMENTS:
            {
                Hashtable<String, String> documentsEndpoints = new Hashtable<>();

                // Documents map SELECT, INSERT and DELETE but no UPDATE, so paths.get("UPDATE")
                // yields null. USERS below has the same three-key shape.
                documentsEndpoints.put("SELECT", "documents;documents/{id}");
                documentsEndpoints.put("INSERT", "documents");
                documentsEndpoints.put("DELETE", "documents/{id}");

                return new EndpointMap(documentsEndpoints);
            }

            case USERS:
            {
                Hashtable<String, String> usersEndpoints = new Hashtable<>();

                usersEndpoints.put("SELECT", "users;users/{id}");
                usersEndpoints.put("INSERT", "users");
                usersEndpoints.put("DELETE", "users/{id}");

                return new EndpointMap(usersEndpoints);
            }

            case TEAMS:
            {
                Hashtable<String, String> teamsEndpoints = new Hashtable<>();

                teamsEndpoints.put("SELECT", "teams;teams/{id}");
                teamsEndpoints.put("INSERT", "teams");
                teamsEndpoints.put("UPDATE", "teams/{id}");
                teamsEndpoints.put("DELETE", "teams/{id}");

                return new EndpointMap(teamsEndpoints);
            }

            case SECONDARY_CONTACTS:
            {
                Hashtable<String, String> secondaryContactsEndpoints = new Hashtable<>();

                // The parent placeholder here is {parentcontactid}, not the {contactid} used by
                // the other contact sub-resources. SELECT again carries two templates separated by
                // a semicolon: the list, and a single secondary contact.
                secondaryContactsEndpoints.put("SELECT", "contacts/{parentcontactid}/secondary-contacts;contacts/{parentcontactid}/secondary-contacts/{id}");
                secondaryContactsEndpoints.put("INSERT", "contacts/{parentcontactid}/secondary-contacts");
                secondaryContactsEndpoints.put("UPDATE", "contacts/{parentcontactid}/secondary-contacts/{id}");
                secondaryContactsEndpoints.put("DELETE", "contacts/{parentcontactid}/secondary-contacts/{id}");

                return new EndpointMap(secondaryContactsEndpoints);
            }

            case OPPORTUNITY_PROCESSES:
            {
                Hashtable<String, String> opportunityProcessesEndpoints = new Hashtable<>();

                opportunityProcessesEndpoints.put("SELECT", "opportunities/processes;opportunities/processes/{id}");
                opportunityProcessesEndpoints.put("INSERT", "opportunities/processes");
                opportunityProcessesEndpoints.put("UPDATE", "opportunities/processes/{id}");
                opportunityProcessesEndpoints.put("DELETE", "opportunities/processes/{id}");

                return new EndpointMap(opportunityProcessesEndpoints);
            }

            case OPPORTUNITY_PROCESS_STAGES:
            {
                Hashtable<String, String> opportunityProcessStagesEndpoints = new Hashtable<>();

                // SELECT and INSERT map to the identical string, so only the operation key tells
                // them apart. With no {id} template, there is no UPDATE or DELETE key.
                opportunityProcessStagesEndpoints.put("SELECT", "opportunities/processes/{processid}/stages");
                opportunityProcessStagesEndpoints.put("INSERT", "opportunities/processes/{processid}/stages");

                return new EndpointMap(opportunityProcessStagesEndpoints);
            }

            case RECURRING_TASKS:
            {
                Hashtable<String, String> recurringTasksEndpoints = new Hashtable<>();

                // Trace: getEndpoints("recurringTasks") upper-cases to RECURRINGTASKS and resolves
                // to RECURRING_TASKS. The path itself is hyphenated: recurring-tasks and
                // recurring-tasks/{id}.
                recurringTasksEndpoints.put("SELECT", "recurring-tasks;recurring-tasks/{id}");
                recurringTasksEndpoints.put("INSERT", "recurring-tasks");
                recurringTasksEndpoints.put("UPDATE", "recurring-tasks/{id}");
                recurringTasksEndpoints.put("DELETE", "recurring-tasks/{id}");

                return new EndpointMap(recurringTasksEndpoints);
            }

            case COMPANY_OPPORTUNITIES:
            {
                Hashtable<String, String> companyOpportunitiesEndpoints = new Hashtable<>();

                companyOpportunitiesEndpoints.put("SELECT", "companies/{companyid}/associated-opportunities");

                return new EndpointMap(companyOpportunitiesEndpoints);
            }

            case CONTACT_COMPANIES:
            {
                Hashtable<String, String> contactCompaniesEndpoints = new Hashtable<>();

                contactCompaniesEndpoints.put("SELECT", "contacts/{contactid}/associated-companies");

                return new EndpointMap(contactCompaniesEndpoints);
            }

            case CONTACT_OPPORTUNITIES:
            {
                Hashtable<String, String> contactOpportunitiesEndpoints = new Hashtable<>();

                contactOpportunitiesEndpoints.put("SELECT", "contacts/{contactid}/associated-opportunities");

                return new EndpointMap(contactOpportunitiesEndpoints);
            }

            case GROUP_OPPORTUNITIES:
            {
                Hashtable<String, String> groupOpportunitiesEndpoints = new Hashtable<>();

                groupOpportunitiesEndpoints.put("SELECT", "groups/{groupid}/associated-opportunities");

                return new EndpointMap(groupOpportunitiesEndpoints);
            }

            case OPPORTUNITY_ACCESS_CONTROL:
            {
                Hashtable<String, String> opportunityAccessControlEndpoints = new Hashtable<>();

                // Access control has no record id: SELECT and UPDATE share one path under the
                // opportunity. The group and company access-control cases below repeat this
                // pattern.
                opportunityAccessControlEndpoints.put("SELECT", "opportunities/{opportunityid}/access");
                opportunityAccessControlEndpoints.put("UPDATE", "opportunities/{opportunityid}/access");

                return new EndpointMap(opportunityAccessControlEndpoints);
            }

            case GROUP_ACCESS_CONTROL:
            {
                Hashtable<String, String> groupAccessControlEndpoints = new Hashtable<>();

                groupAccessControlEndpoints.put("SELECT", "groups/{groupid}/access");
                groupAccessControlEndpoints.put("UPDATE", "groups/{groupid}/access");

                return new EndpointMap(groupAccessControlEndpoints);
            }

            case COMPANY_ACCESS_CONTROL:
            {
                Hashtable<String, String> companyAccessControlEndpoints = new Hashtable<>();

                companyAccessControlEndpoints.put("SELECT", "companies/{companyid}/access");
                companyAccessControlEndpoints.put("UPDATE", "companies/{companyid}/access");

                return new EndpointMap(companyAccessControlEndpoints);
            }

            default:
            {
                // A case not listed above gets an EndpointMap with an empty table, so every
                // paths.get on it returns null rather than throwing. A null entity type never gets
                // here, because it fails at the switch itself.
                return new EndpointMap(new Hashtable<String, String>());
            }
        }
    }

    /**
     * Holder returned by getEndpoints. Its keys are the upper-case operation names, and its values
     * are one or more path templates joined by semicolons.
     */
    public static class EndpointMap {
        /**
         * Public and not final, so callers can read, change or replace the table directly. Because
         * getEndpoints builds a new table per call, such changes stay within that one result.
         * Hashtable rejects null keys and values, so a put with either one throws
         * NullPointerException.
         */
        public Hashtable<String, String> paths;

        /**
         * Stores the given reference as it is, without copying, so a change made through either
         * reference is seen through both.
         */
        public EndpointMap(Hashtable<String, String> paths) {
            this.paths = paths;
        }
    }
}
