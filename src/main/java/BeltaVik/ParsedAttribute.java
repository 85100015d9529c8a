/*
 * Reads and writes one attribute body: an optional padding-length byte, a 16-bit element count,
 * the raw payload and then zero padding. Flag bit 0x08 marks that padding is present, and
 * isCritical tests bit 0x04. fromBytes lets the base class split the input first, then parses the
 * payload into elements. toBytes rebuilds the body, sets type 0x05 and hands framing to the base
 * class.
 */
package BeltaVik;

import java.util.Vector;

class ParsedAttribute extends BaseAttribute{
	private int paddingLength = 0;
	private int numberOfElements = 0;
	private byte[] payload = null;
	private Vector elements = null;
	private ConstantPool constantPool = null;

	public Vector getElements() { return elements; }

	public boolean isCritical() { return (getFlags() & 0x04) == 4; }

	public ParsedAttribute(ConstantPool constantPool) {
		elements = new Vector();
		this.constantPool = constantPool;
	}

	@Override
	public byte[] toBytes() {
		ByteWriter bw = new ByteWriter();
		if (paddingLength>0) {
			bw.writeByte(paddingLength);
			setFlags(getFlags() | 0x08);
		}

		bw.writeShort(numberOfElements);
		bw.writeBytes(payload);
		if (paddingLength>0)
			bw.writeBytes(new byte[paddingLength]);

		setType(0x05);
		setBody(bw.toByteArray());
		return super.toBytes();
	}

	@Override
	public void fromBytes(byte[] attr) {
		super.fromBytes(attr);
		ByteWriter bw = new ByteWriter(getBody());
		int remaining = getLength();
		// When 0x08 is set, which toBytes does whenever there is padding, the length byte and the
		// padding bytes are both taken out of the remaining count before the payload is read.
		if ((getFlags() & 8)==8) {
			paddingLength = bw.readByte()&255;
			remaining--;
			remaining -= paddingLength;
		}
		numberOfElements = bw.readShort();
		payload = bw.readBytes(remaining - 4);
		elements = AttributeParser.parseElements(payload, 0, payload.length, constantPool);
	}
}
