package BeltaVik;

/**
 * Public key packet.
 */
class PublicKeyPacket extends PacketBase
{
	private int classCode;
	private int algorithm;
	// 20 bytes long
	private PacketBuffer fingerprint = new PacketBuffer();


	/**
	 * Public constructor.
	 *
	 */
	public PublicKeyPacket()
	{
		super();
		setType(12, false);

		classCode = 0;
		algorithm = 0;
	}

	/**
	 * Return the class code.
	 * 
	 * @return the class code.
	 */
	public int getClassCode()
	{
		// Getters call ensureRead first, so fields are parsed from the body before being returned.
		ensureRead();
		return classCode;
	}

	/**
	 * Return the key generation algorithm.
	 * 
	 * @return the key generation algorithm.
	 */
	public int getAlgorithm()
	{
		ensureRead();
		return algorithm;
	}

	/**
	 * Return the fingerprint.
	 * 
	 * @return the fingerprint.
	 */
	public byte[] getFingerprint()
	{
		ensureRead();
		return fingerprint.getBytes();
	}

	/**
	 * Return the length of the fingerprint.
	 * 
	 * @return the length of the fingerprint.
	 */
	public int getFingerprintLength()
	{
		ensureRead();
		return fingerprint.length();
	}

	/**
	 * Write the packet fields.
	 * 
	 * @param packet the packet to be written to.
	 * @exception CryptoException if an error occurs.
	 */
	@Override
	protected void writeBody(PacketBuffer packet)
	throws CryptoException
	{
		// Body layout is one byte of class code, one byte of algorithm, then the fingerprint.
		// readBody expects exactly 20 fingerprint bytes, 22 bytes in all.
		writeInt(packet, classCode, 1);
		writeInt(packet, algorithm, 1);
		
		packet.write(fingerprint.getBytes(), fingerprint.length());
	}

	/**
	 * Read body packet.
	 * 
	 * @exception CryptoException if an error occurs.
	 */
	@Override
	protected void readBody()
	throws CryptoException
	{
		classCode = (int) readInt(1);
		algorithm = (int) readInt(1);
		
		// Reset first so a second read does not append to the old fingerprint.
		fingerprint.reset();
		
		readBytes(fingerprint, 20);
	}
	
	/**
	 * Returns a string representation of this object.
	 * 
	 * @return a string representation of this object.
	 */
	@Override
	public String toString()
	{
		// Called only for its effect on buffer; the fields are appended after it.
		super.toString();

		buffer.append("\r\n\t\t\tClass: ");
		buffer.appendInt(getClassCode());

		buffer.append("\r\n\t\t\tPublic-key Algorithm: ");
		buffer.append(PacketFormat.algorithmName(getAlgorithm()));
		
		buffer.append("\r\n\t\t\tFingerprint: ");
		PacketFormat.appendHex(getFingerprint(), getFingerprintLength(), buffer);

		return buffer.getText();
	}
}
