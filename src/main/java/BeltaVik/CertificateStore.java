package BeltaVik;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides access to certificate file content.
 */
public class CertificateStore extends BaseObject implements CertificateProvider
{	

	/**
	 * Key material of the opened store. It stays null when no key is found, and the key getters
	 * then return null or false.
	 */
	protected KeyMaterial store = null;
	protected String alias = "";
	protected Vector entries = new Vector();
	protected String subjectName = "";
	protected int storeType = 0;
	protected byte[] storeContent = EMPTY_BYTES;
	protected String storePassword = "";
	protected byte[] publicKeyBytes = EMPTY_BYTES;
	protected byte[] certBytes = EMPTY_BYTES;
	protected Hashtable attributes = new Hashtable();
	/**
	 * Kept after parsing so find can select the key belonging to the matched certificate.
	 */
	private StoreReader parser = null;

	/**
	 * Creates a new <code>CertificateStore</code> instance.
	 */
	protected CertificateStore()
	{
		super(new Object());
	}
	
	/**
	 * Provides access to the certificate file content this certificate store instance. 
	 * 
	 * @param storeType a type of certificate store.
	 * @param certificateStoreContent the whole certificate store content.
	 * @param certificatePassword a password to certificate store.
	 */
	@Override
	public void open(int storeType, byte [] certificateStoreContent, String certificatePassword)
	{
		// storePassword must be set before parse, which passes it to the store reader.
		this.storePassword = certificatePassword;
		this.storeType = storeType;
		// A copy of the raw content is kept; parse may go on with PEM-decoded bytes instead.
		storeContent = CryptoUtils.copy(certificateStoreContent);
		parse(storeType, certificateStoreContent);
	}

	/**
	 * This method does nothing for this particular X.509 certificate store.
	 */
	public void close()
	{
	}
	
	/*
	 * Common functionality
	 */

	/**
	 * Certificate store body parser. It creates the header part of the provided certificates list.
	 *
	 * @param certificateStoreType the type of the supplied certificate.
	 * @param certificateStoreContent certificate file contents to be parsed.
	 */
	private void parse(int certificateStoreType, byte[] certificateStoreContent)
	{
		// These two store types are rejected with code 702 before any parsing.
		if (certificateStoreType == 20 || certificateStoreType == 23) throw new CryptoException(702,"PKCS#11 store type is not supported in Java");
		// These store types arrive as text and are PEM-decoded first.
		if (certificateStoreType == 6 || certificateStoreType == 8 || certificateStoreType == 13
				|| certificateStoreType == 14 || certificateStoreType == 16 || certificateStoreType == 18 || certificateStoreType == 21)
		{
			certificateStoreContent = CertificateUtils.decodePem(CryptoUtils.toText(certificateStoreContent));
		}
		// Nothing to parse leaves the store without entries or key, so getKeyType returns 0.
		if (certificateStoreContent == null || certificateStoreContent.length == 0) return;

		String error = "";

		try
		{

			parser = new StoreReader();
			parser.load(certificateStoreContent, CertificateUtils.storeFormat(certificateStoreType), storePassword);

			// A load without a key counts as a failure. The reader's last error is saved first so
			// the handler below can map it to a specific code.
			if (parser.getKey() == null)
			{
				error = parser.getLastError();
				throw new CryptoException("Invalid certificate data");
			}

			Vector entries = parser.getEntries();
			for (int i = 0;i < entries.size();i++)
			{
				StoreEntry entry = (StoreEntry) entries.get(i);
				CertificateEntry c = new CertificateEntry();
				c.certificate = entry.certificate;
				c.subject = getSubjectName(entry.certificate);
				this.entries.add(c);
			}
			if (parser.getKey() != null)
			{
				store = CertificateUtils.toKeyMaterial(parser.getKey(), alias);
				this.attributes = parser.getKey().attributes;
				// For a bare public key, its bytes are taken directly or, when empty, recovered
				// from PEM text by dropping the CRLF-terminated header and footer lines and
				// decoding the Base64 body. Non-empty publicKeyBytes makes find describe the key
				// rather than a certificate.
				if (parser.getKey().hasPrivateKey() == false && parser.hasPublicKey())
				{
					this.publicKeyBytes = parser.getKey().getPublicKeyBytes();
					if (this.publicKeyBytes.length == 0)
						this.publicKeyBytes = CryptoUtils.decodeBase64(CertificateUtils.toPublicKeyPem(parser.getKey()).replace("-----BEGIN PUBLIC KEY-----\r\n","").replace("-----END PUBLIC KEY-----\r\n",""));
				}
			}
		}
		catch (CryptoException e)
		{
			// Known reader errors map to codes 280 and 9999. An exception already carrying 9999
			// passes through unchanged, and anything else becomes code 271 with the original
			// description.
			if (error.contains("Error decoding key: The specified password is not correct."))
				throw new CryptoException(280, "Error decoding key: The specified password is not correct.");
			else if (error.contains("Cannot open certificate store: PPK version 3 is not supported in FIPS compliance mode."))
				throw new CryptoException(9999, "Cannot open certificate store: PPK version 3 is not supported in FIPS compliance mode.");
			else if (e.getCode() == 9999)
				throw e;
			else
				throw new CryptoException(271, "The certificate store could not be opened: " + CryptoException.describe(e));
		}

		// a private key without certificates gets a generated certificate
		if (this.entries.size() == 0 && store != null && store.getPrivateKey() != null)
		{
			// The generated entry is flagged so that a subject search in find returns it at once.
			CertificateEntry c = new CertificateEntry();
			c.certificate = createDummyCertificate(store);
			CryptoUtils.toHexString(getEncodedCertificate(c.certificate));
			c.subject = getSubjectName(c.certificate);
			c.generated = true;
			this.entries.add(c);
		}

	}

	/**
	 * Returns a new certificate based on specified key pair
	 *
	 * @param keyPair key pair to base certificate on.
	 * @return new certificate built on specified key pair.
	 */
	private static CertificateHolder createDummyCertificate(KeyMaterial keyPair)
	{
		CertificateHolder dummyCertificate;
		dummyCertificate = new CertificateHolder();
		CertificateTemplate parameters = new CertificateTemplate();
		CertificateUtils.applyKeyPair(parameters, keyPair);
		try
		{
			// Self-signed with a unique CN=pem_key_ subject; the signature hash is SHA1 in legacy
			// mode and SHA256 otherwise. Codec failures are rethrown as CryptoException.
			dummyCertificate.x509 = CertificateUtils.createSelfSigned(parameters, "CN=pem_key_" + CryptoUtils.uniqueSuffix(), 1, 0, 365, null, null, Settings.isLegacyMode()? "SHA1": "SHA256");
		} catch (CodecException e) {
			throw new CryptoException(e);
		}
		return dummyCertificate;
	}

	/*
	 * Property getters
	 */

	/**
	 * Returns the set of attributes of the this certificate store object.
	 * 
	 * @return the set of attributes of this certificate store object.
	 */
	@Override
	public Hashtable getAttributes()
	{
		return this.attributes;
	}
	/**
	 * Searches this certificate store for a certificate with the given thumbprint.
	 * 
	 * @param tag a hex thumbprint (MD5, SHA1 or SHA256).
	 * @return a certificate matching specified parameters.
	 */
	@Override
	public CertificateInfo findByThumbprint(String tag)
	{
        // find tries a non-empty thumbprint first, then issuer plus serial when both are
        // non-empty, and otherwise subject matching.
        return find("", "", "", null, tag);
	}

	/**
	 * Searches this certificate store for a matching certificate.
	 *
	 * @param certificateIssuerName a full name of the issuer of the certificate.
	 * @param certificateSerialNumber a serial number of the certificate to search for.
	 * @return a certificate matching specified parameters.
	 */
	@Override
	public CertificateInfo findByIssuerAndSerial(String certificateIssuerName, String certificateSerialNumber)
	{
        return find(certificateIssuerName, certificateSerialNumber, "", null, null);
	}

	/**
	 * Searches this certificate store for a matching certificate.
	 *
	 * @param certificateCommonName a common name of the certificate to search for.
	 * @param certificateEncodedKey a binary encoded public key of the subject of the certificate.
	 * @return a certificate matching specified parameters.
	 */
	@Override
	public CertificateInfo findBySubject(String certificateCommonName, byte[] certificateEncodedKey)
	{
        return find("", "", certificateCommonName, certificateEncodedKey, null);
	}

	/**
	 * Searches this certificate store for a matching certificate.
	 *
	 * @param certificateIssuerName a full name of the issuer of the certificate.
	 * @param certificateSerialNumber a serial number of the certificate to search for.
	 * @param certificateCommonName a common name of the certificate to search for.
	 * @param certificateEncodedKey a binary encoded public key of the subject of the certificate.
	 * @param tag a hex thumbprint of the certificate.
	 * @return a certificate matching specified parameters.
	 */
	protected CertificateInfo find(String certificateIssuerName, String certificateSerialNumber, String certificateCommonName, byte[] certificateEncodedKey, String tag)
	{
		CertificateInfo certificate = null;
		CertificateEntry found = null;
		CertificateEntry entry = null;

		// The thumbprint is lower-cased and then compared exactly.
		if(tag != null)	tag = tag.toLowerCase();

		for (int i = 0;i < entries.size();i++)
		{
			entry = (CertificateEntry) entries.get(i);
			if (tag != null && tag.length() > 0)
			{
				String hex = "";

				// The hex length picks the hash: 32 characters for MD5, 40 for SHA1, 64 for
				// SHA256. Other lengths throw 272, but only when the store has entries to compare.
				if (tag.length() == 32)
					hex = entry.md5Thumbprint();
				else if(tag.length() == 40)
					hex = entry.sha1Thumbprint();
				else if(tag.length() == 64)
					hex = entry.sha256Thumbprint();
				else
					throw new CryptoException(272, "Unsupported thumbprint hash algorithm.");

				if (hex.equals(tag))
				{
					found = entry;
					break;
				}
			}
			else if (certificateIssuerName.length() > 0 && certificateSerialNumber.length() > 0)
			{
				String name = getIssuerName(entry.certificate);
				String serial = getSerialNumber(entry.certificate);

				// Issuer names must match exactly while serials ignore case. The loop does not
				// stop, so the last matching entry wins.
				if (name.equals(certificateIssuerName) && serial.toUpperCase().equals(certificateSerialNumber.toUpperCase()))
					found = entry;
			}
			else
			{
				// An empty common name is contained in every subject, so the first entry is taken
				// as a partial match.
				String name = getSubjectName(entry.certificate);

				// A wildcard or a generated certificate ends the search at once, whatever name was
				// asked for.
				if (certificateCommonName.equals("*") || entry.generated == true)
				{
					found = entry;
					break;
				}

				// An exact or normalized subject match also ends the search.
				if (CryptoUtils.namesEqual(name, certificateCommonName) || CryptoUtils.namesEqual(CertificateUtils.normalizeName(name), CertificateUtils.normalizeName(certificateCommonName)))
				{
					found = entry;
					break;
				}
				// partial subject match
				if (found == null && (name.toLowerCase().indexOf(certificateCommonName.toLowerCase()) > -1 || CertificateUtils.normalizeName(name).toLowerCase().indexOf(CertificateUtils.normalizeName(certificateCommonName.toLowerCase())) > -1))
					found = entry;

				// a matching public key takes precedence over a partial subject match
				if (CryptoUtils.bytesEqual(CertificateUtils.normalizeKey(certificateEncodedKey), getEncodedCertificate(entry.certificate)))
					found = entry;
			}
		}

		certificate = new CertificateInfo();
		// A bare public key takes precedence over any matched certificate, and store is expected
		// to be set. Its thumbprints are hashed over the decoded key, not certificate bytes. Key
		// types 1 to 4 map as listed for getKeyType.
		if (publicKeyBytes != null && publicKeyBytes.length > 0)
		{
			certificate.setEncoded(publicKeyBytes);
			if (this.store.getKeyType() == 1)
				certificate.setPublicKeyAlgorithm("RSA");
			else if (this.store.getKeyType() == 2)
				certificate.setPublicKeyAlgorithm("DSA");
			else if (this.store.getKeyType() == 3)
				certificate.setPublicKeyAlgorithm("ECC");
			else if (this.store.getKeyType() == 4)
				certificate.setPublicKeyAlgorithm("EdDSA");
			byte[] rawPublicKey = CertificateUtils.decodePublicKey(publicKeyBytes);
			certificate.setMd5Thumbprint(CertificateUtils.hash("MD5", rawPublicKey));
			certificate.setSha1Thumbprint(CertificateUtils.hash("SHA1", rawPublicKey));
			certificate.setSha256Thumbprint(CertificateUtils.hash("SHA256", rawPublicKey));

			if (store != null)
				certificate.setSimpleSubject(store.getSubject());

			// Validity dates come from JWK attributes only when present.
			if (Tables.containsKey(attributes, "JWK-NotBefore"))
				certificate.setEffectiveDate((String) Tables.get(attributes, "JWK-NotBefore"));
			if (Tables.containsKey(attributes, "JWK-NotAfter"))
				certificate.setExpirationDate((String) Tables.get(attributes, "JWK-NotAfter"));
		
		}
		else
		{
			// With no match and no bare key, code 272 is thrown.
			if (found == null)
				throw new CryptoException(272, "Cannot find specified certificate.");
				
			subjectName = getSubjectName(found.certificate);
			// Selecting the matched subject replaces store and attributes, so later key and
			// attribute calls refer to this certificate.
			if (parser != null)
			{
				parser.select(subjectName);
				store = CertificateUtils.toKeyMaterial(parser.getKey(), alias);
				attributes = parser.getKey().attributes;
			}
			byte[] rawCertificate = getEncodedCertificate(found.certificate);
		
			certificate.setEncoded(rawCertificate);
			certificate.setEffectiveDate(getNotBefore(found.certificate));
			certificate.setExpirationDate(getNotAfter(found.certificate));
			certificate.setCrlDistributionPoints(getCrlDistributionPoints(found.certificate));
			certificate.setIssuer(getIssuerName(found.certificate));
			certificate.setSimpleIssuer(getSimpleIssuerName(found.certificate));
			certificate.setSubject(found.subject);
			certificate.setPublicKeyAlgorithm(getPublicKeyAlgorithm(found.certificate));
			certificate.setPublicKeyAlgorithmId(getPublicKeyAlgorithmId(found.certificate));
			certificate.setSerialNumber(getSerialNumber(found.certificate));
			certificate.setSignature(getSignature(found.certificate));
			certificate.setStoreSubject(subjectName);
			certificate.setSimpleSubject(getSimpleSubjectName(found.certificate));
			certificate.setMd5Thumbprint(CertificateUtils.hash("MD5", rawCertificate));
			certificate.setSha1Thumbprint(CertificateUtils.hash("SHA1", rawCertificate));
			certificate.setSha256Thumbprint(CertificateUtils.hash("SHA256", rawCertificate));
			certificate.setVersion(getVersion(found.certificate));
			certificate.setLabel(found.label);
			certificate.setGenerated(found.generated);
		}
		// The last result is remembered for getX509Certificate, which returns null until find has
		// succeeded.
		certBytes = certificate.getEncoded();
		
		return certificate;
	}

	/**
	 * Returns the X.509 DER encoded certificate as a sequence of bytes.
	 *
	 * @return X.509 DER encoded certificate.
	 */
	protected byte[] getEncodedCertificate(CertificateHolder certificate)
	{
		// Returns a copy, so callers cannot change the held encoding.
		return CryptoUtils.copy(certificate.getEncoded());
	}

	/**
	 * Returns the X.509 certificate's start date as a string.
	 *
	 * @return Certificate's start date.
	 */
	protected String getNotBefore(CertificateHolder certificate)
	{
		// Converted to local time and formatted as day, short month name, four-digit year and
		// 24-hour time.
		return CertificateUtils.toDate(certificate.x509.tbs.validity.notBefore.tagNumber, certificate.x509.tbs.validity.notBefore.value).toLocal().
				format("dd-MMM-yyyy HH:mm:ss");
	}

	/**
	 * Returns the X.509 certificate's end date as a string.
	 *
	 * @return Certificate's end date.
	 */
	protected String getNotAfter(CertificateHolder certificate)
	{
		return CertificateUtils.toDate(certificate.x509.tbs.validity.notAfter.tagNumber, certificate.x509.tbs.validity.notAfter.value).toLocal().
				format("dd-MMM-yyyy HH:mm:ss");
	}

	/**
	 * Returns the X.509 certificate's CRL distribution points as a string vector.
	 *
	 * @return Certificate's CRL distribution points.
	 */
	protected Vector getCrlDistributionPoints(CertificateHolder certificate)
	{
		Vector strings = new Vector();
		// Without the CRL distribution extension an empty vector is returned.
		if (certificate.x509.tbs.crlDistribution.present == false)
			return strings;

		CrlDistributionPoints crlDistributionPoints = new CrlDistributionPoints();
		crlDistributionPoints.decode(certificate.x509.tbs.crlDistribution.content);
		return CertificateUtils.distributionPoints(crlDistributionPoints);
	}

	/**
	 * Returns the X.509 certificate's issuer full name as a string.
	 *
	 * @return Certificate issuer's full name.
	 */
	protected String getIssuerName(CertificateHolder certificate)
	{
		return CertificateUtils.nameToString(certificate.x509.tbs.issuer.name);
	}

	/**
	 * Returns the X.509 certificate's issuer name in simplified form.
	 *
	 * @return Certificate issuer's simplified full name.
	 */
	protected String getSimpleIssuerName(CertificateHolder certificate)
	{
		return CertificateUtils.formatName(certificate.x509.tbs.issuer.name, true);
	}

	/**
	 * Returns the X.509 certificate's public key as a string.
	 *
	 * @return Certificate's public key.
	 */
	protected static String getPublicKeyString(CertificateHolder certificate)
	{
		return CertificateUtils.publicKeyToText(certificate.x509.tbs.publicKeyInfo);
	}

	/**
	 * Returns the X.509 certificate's public key algorithm name as a string.
	 *
	 * @return Certificate's public key algorithm name.
	 */
	protected String getPublicKeyAlgorithm(CertificateHolder certificate)
	{
		return CertificateUtils.algorithmName(certificate.x509.tbs.publicKeyInfo);
	}

	/**
	 * Returns the X.509 certificate's public key algorithm identifier.
	 *
	 * @return Certificate's public key algorithm identifier.
	 */
	protected int getPublicKeyAlgorithmId(CertificateHolder certificate)
	{
		return CertificateUtils.algorithmId(certificate.x509.tbs.publicKeyInfo);
	}

	/**
	 * Returns the X.509 certificate's serial number as a string.
	 *
	 * @return Certificate's serial number.
	 */
	protected String getSerialNumber(CertificateHolder certificate)
	{
		byte[] n = certificate.x509.tbs.serialNumber.content;
		// Read as an unsigned number, then left-padded to two hex digits per byte so leading zero
		// bytes survive. For example, content 00 1F gives 1F, which is padded to 001F.
		String hex = new BigInteger(1, n).toString(16).toUpperCase();
		for (int i=hex.length();i< n.length * 2;i++)
			hex = "0" + hex;
		return hex;
	}

	/**
	 * Returns the X.509 certificate's signature value as a string.
	 *
	 * @return Certificate's signature value.
	 */
	protected String getSignature(CertificateHolder certificate)
	{
		return CertificateUtils.toHex(certificate.x509.signature.value.bytes);
	}

	/**
	 * Returns the X.509 certificate's subject name as a string.
	 *
	 * @return Certificate's subject's full name.
	 */
	protected static String getSubjectName(CertificateHolder certificate)
	{
		return CertificateUtils.nameToString(certificate.x509.tbs.subject.name);
	}

	/**
	 * Returns the X.509 certificate's subject name in simplified form.
	 *
	 * @return Certificate subject's simplified full name.
	 */
	protected static String getSimpleSubjectName(CertificateHolder certificate)
	{
		return CertificateUtils.formatName(certificate.x509.tbs.subject.name, true);
	}

	/**
	 * Returns the X.509 certificate's version as a string.
	 *
	 * @return Certificate's version.
	 */
	protected String getVersion(CertificateHolder certificate)
	{
		// Stored version numbers 0 to 2 map to V1 to V3; any other value gives an empty string.
		switch (((VersionNumber) certificate.x509.tbs.version.value).number)
		{
		case 0:
			return "V1";
		case 1:
			return "V2";
		case 2:
			return "V3";
		}
		return "";
	}

	/**
	 * Returns the private key of the opened store.
	 * 
	 * @param tag a tag parameter to use.
	 * @return a private key found or null.
	 */
	@Override
	public PrivateKey getPrivateKey(String tag)
	{
		if (store != null)
			return store.getPrivateKey();
		else
			return null;
	}


	/**
	 * Returns the public key of this certificate.
	 * The method accepts a certificate's subject name and returns the certificate's public key.
	 * 
	 * @param certificateCommonName a common name of the certificate to search for.
	 * @param certificateEncodedKey a binary encoded public key of the subject of the certificate.
	 * @return a matching public key found or null.
	 */
	@Override
	public PublicKey getPublicKey(String certificateCommonName, byte[] certificateEncodedKey)
	{
		// When key material is present its public key is returned and both arguments are ignored.
		if (store != null)
			return store.getPublicKey();

		CertificateEntry found = null;
		CertificateEntry entry = null;
		String name;
		for (int i = 0;i < entries.size();i++)
		{
			entry = (CertificateEntry) entries.get(i);
			// Unlike find, matching here is case-sensitive and does not stop early. A wildcard
			// takes the last entry, an exact name overrides a partial one, only the first partial
			// match is kept, and a key match overrides everything.
			if (certificateCommonName.equals("*"))
			{
				found = entry;
			}
			else
			{
				name = getSubjectName(entry.certificate);
				if (name.equals(certificateCommonName))
					found = entry;
				else if (found == null && (name.indexOf(certificateCommonName) > -1))
					found = entry;
			}

			if (CryptoUtils.bytesEqual(CertificateUtils.normalizeKey(certificateEncodedKey), getEncodedCertificate(entry.certificate)))
				found = entry;
		}
		return getCertificatePublicKey(found != null ? found.certificate : null);
	}
	/**
	 * Returns the certificate's public key for the specified certificate.
	 *
	 * @param entry a certificate to get public key for.
	 * @return certificate's public key.
	 */
	protected PublicKey getCertificatePublicKey(CertificateHolder entry)
	{
		if (entry == null)
			return null;
		else
			return CertificateUtils.toPublicKey(entry.x509.tbs.publicKeyInfo);
	}

	/**
	 * Returns the PEM encoded public key of this certificate.
	 * The method accepts a certificate's subject name and returns the certificate's public key.
	 * 
	 * @param certificateCommonName a common name of the certificate to search for.
	 * @param certificateEncodedKey a binary encoded public key of the subject of the certificate.
	 * @return a matching public key in PEM format.
	 */
	@Override
	public String getPublicKeyPem(String certificateCommonName, byte[] certificateEncodedKey)
	{
		CertificateEntry found = null;
		CertificateEntry entry = null;
		String name;
		for (int i = 0;i < entries.size();i++)
		{
			entry = (CertificateEntry) entries.get(i);
			if (certificateCommonName.equals("*"))
			{
				found = entry;
			}
			else
			{
				name = getSubjectName(entry.certificate);
				if (name.equals(certificateCommonName))
					found = entry;
				else if (found == null && (name.indexOf(certificateCommonName) > -1))
					found = entry;
			}
			if (CryptoUtils.bytesEqual(CertificateUtils.normalizeKey(certificateEncodedKey), getEncodedCertificate(entry.certificate)))
				found = entry;
		}

		PublicKey publicKey = null;
		byte[] encodedKey = EMPTY_BYTES;

		String algorithm = "";
		// A matched certificate's key is preferred over the store key; with neither, the PEM is
		// built from empty bytes.
		if (found != null && found.certificate != null)
		{
			publicKey = getCertificatePublicKey(found.certificate);
			algorithm = getPublicKeyAlgorithm(found.certificate);
		}
		else
			if (store != null)
		{
			publicKey = store.getPublicKey();
			if (store.getKeyType() == 1)
				algorithm = "RSA";
			else if (store.getKeyType() == 2)
				algorithm = "DSA";
			else if (store.getKeyType() == 3)
				algorithm = "ECC";
			else if (store.getKeyType() == 4)
				algorithm = "EdDSA";
		}

		if (publicKey != null)
			encodedKey = publicKey.getEncoded();

		return (CryptoUtils.normalizePem(CryptoUtils.toPem(encodedKey, "PUBLIC KEY")));
	}

	/**
	 * Returns the PEM encoded private key of the opened store.
	 */
	public String getPrivateKeyPem(String tag)
	{
		try
		{
			// Returns null when there is no key material or encoding fails.
			if (store == null) 
				return null;
			
			PrivateKey sslPrivateKey = store.getPrivateKey();

			byte[] encodedKey = EMPTY_BYTES;
			if (sslPrivateKey != null)
				encodedKey = sslPrivateKey.getEncoded();
			return (CryptoUtils.normalizePem(CryptoUtils.toPem(encodedKey, "PRIVATE KEY")));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns <code>true</code> when underlying certificate has a private key. 
	 *
	 * @param tag a tag to be used to decide whether a private key exists.
	 */
	@Override
	public boolean hasPrivateKey(String tag)
	{
		try
		{
			if (store == null) 
				return false;
			return store.getPrivateKey() != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Returns the certificate thumbprint for this certificate.
	 *
	 * @param tag a tag parameter to use.
	 * @return always an empty string.
	 */
	@Override
	public String getThumbprint(String tag)
	{
        return "";
	}


	/**
	 * Returns the key type of this store.
	 *
	 * @return key type.
	 *    0 - no certificate and no key
	 *    1 - RSA algorithm
	 *    2 - DSA algorithm
	 *    3 - ECC algorithm
	 *    4 - EdDSA algorithm
	 *   -1 - certificates without a key
	 */
	@Override
	public int getKeyType()
	{
		// -1 means certificates were loaded without any key; 0 means nothing was loaded.
		if (store == null)
			if (entries.size() > 0)
				return -1;
			else
				return 0;
		else 
			return store.getKeyType();
	}
	
	
	/*
	 * Certificate interface methods
	 */

	/**
	 * This method returns certificate chain.
	 *
	 * @param chainId a certificate chain name to be used.
	 * @return Certificate chain.
	 */
	@Override
	public PemCertificate[] getCertificateChain(String chainId)
	{
		Vector chain = new Vector();

		CertificateHolder currentCertificate = null;
		CertificateEntry entry = null;
		for (int i = 0;i < entries.size();i++)
		{
			entry = (CertificateEntry) entries.get(i);
			// The last entry whose subject equals chainId starts the chain; otherwise the first
			// entry does. An empty store yields an empty array.
			if (entry.subject.equals(chainId))
				currentCertificate = entry.certificate;
		}
		if (currentCertificate == null && entries.size() > 0)
			currentCertificate = ((CertificateEntry) entries.get(0)).certificate;

		if (currentCertificate != null)
		{
			chain.add(new PemCertificate(CryptoUtils.toPem(getEncodedCertificate(currentCertificate), "CERTIFICATE")));
			addIssuers(currentCertificate, chain);
		}
		return CertificateUtils.toCertificateArray(chain);
	}

	/**
	 * Recursively add all parent certificates to the resulting certificate chain.
	 *
	 * @param currentCertificate a current certificate in certificate chain.
	 * @param chain resulting certificate chain.
	 */
	private void addIssuers(CertificateHolder currentCertificate, Vector chain)
	{
		String subject = getSubjectName(currentCertificate);
		String issuer = getIssuerName(currentCertificate);

		// A self-issued certificate ends the chain.
		if (subject.equals(issuer))
			return;

		CertificateHolder parentCertificate;
		CertificateEntry entry = null;

		for (int i = 0;i < entries.size();i++)
		{
			entry = (CertificateEntry) entries.get(i);
			parentCertificate = entry.certificate;

			// The first entry whose subject is the issuer and whose signature check passes becomes
			// the next link. Candidates that fail to decode are skipped.
			if (issuer.equals(getSubjectName(parentCertificate)))
			{
				PemCertificate next = new PemCertificate(CryptoUtils.toPem(getEncodedCertificate(entry.certificate), "CERTIFICATE"));
				try
				{
					if (CertificateUtils.isSignedBy(currentCertificate.x509, next))
					{
						chain.add(next);
						addIssuers(entry.certificate, chain);
						return;
					}
				}
				catch (CodecException ex)
				{
				}
			}
		}
	}
	
	/**
	 * Get store as a readable object.
	 *
	 * @param sink the storage object that receives the certificates.
	 */
	@Override
	public void exportTo(CertificateSink sink) throws Exception
	{
		for (int i = 0;i < entries.size();i++)
		{
			CertificateHolder cert = ((CertificateEntry)entries.get(i)).certificate;
			
			sink.add(CryptoUtils.toPem(getEncodedCertificate(cert), "CERTIFICATE"), getSubjectName(cert),getIssuerName(cert),getSerialNumber(cert),false);
		}
	}

	/**
	 * Returns certificate array
	 *
	 * @return Certificates in array.
	 */
	@Override
	public Certificate [] getCertificates(String chainId)
	{
		PemCertificate [] certChain = getCertificateChain(chainId);
		Certificate [] certificates = new Certificate [certChain.length];
		for (int i=0;i < certChain.length; i++)
			certificates[i] = CertificateUtils.toX509(certChain[i].getEncoded());
		return certificates;
	}
	/**
	 * Returns the X.509 Certificate, as a <code>java.security.cert.Certificate</code>.
	 *
	 * @return X509Certificate object.
	 */
	@Override
	public X509Certificate getX509Certificate()
	{
		// Empty until find has produced a certificate.
		if (certBytes == null || certBytes.length <= 0)
			return null;

		return CertificateUtils.toX509(certBytes);
	}

	/**
	 * Sets the X.509 certificate, as a <code>X509Certificate</code>.
	 *
	 * @param x509Certificate X509Certificate object.
	 */
	@Override
	public void setX509Certificate(X509Certificate x509Certificate)
	{
		// Always throws code 702.
		throw new CryptoException(702, "Functionality not available");
	}
}
