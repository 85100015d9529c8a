/*
 * Declares the output callbacks a response listener receives to emit typed fields: ints, bytes,
 * strings keyed by int ids or string keys, boolean arrays, named entries and binary data with a
 * length and data type.
 */
package BeltaVik;

public interface ResponseWriter extends BaseListener
{
	void writeStringField(int id, String text);
	void writeKeyedValue(String text1, int length, String text);
	void writeTaggedString(int id, String text);
	void writeInt(int id);
	void writeIntString(int id, String name);
	void writeKeyValue(String key, String value);
    void writeIntStringString(int id, String cmp, String text);
    void writeBooleanArray(String name, boolean[] ar);
	void writeNamedEntry(String key, String runid, String correlationid, String reason, String message, boolean bin);
	void writeStringIntString(String table, int component, String message);
	void writeByte(int id);
	void writeBinary(int id1, long len, int datTyp, byte[] data);
}
