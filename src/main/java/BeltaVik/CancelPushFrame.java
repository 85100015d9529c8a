/*
 * Encodes and decodes a frame of type 3 whose payload is one variable-length integer push id.
 * writePayload serializes pushId into the payload, readPayload parses it back, and toString
 * reports the payload length and id.
 */
package BeltaVik;

class CancelPushFrame extends Http3Frame {
	/**
	 * -1 until the constructor or readPayload sets it.
	 */
	private long pushId = -1;
	
	public CancelPushFrame() {
		this.type = 3;
	}

	public CancelPushFrame(long pushId) {
		this();
		this.pushId = pushId;
	}

	@Override
	protected void writePayload() {
		VarIntWriter pushIdWriter = new VarIntWriter();
		pushIdWriter.writeVarInt(pushId);
		setPayload(pushIdWriter.toByteArray());
	}

	@Override
	protected void readPayload() {
		VarIntWriter pushIdReader = new VarIntWriter(payload);
		pushId = pushIdReader.readVarInt();
	}

	@Override
	public String toString() {
		return "[Http3.CancelPush] Length("+payload.length+"), PushId("+pushId+")";
	}
}
