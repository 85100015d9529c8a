package BeltaVik;

/**
 * Attribute that carries a single count value.
 */
class CountedMessage extends BaseAttribute {

    private int count = 0;

    public void setCount(int value) {
        count = value;
    }

    public int getCount() {
        return count;
    }

    /**
     * Generates an array of bytes represeting the attribute data.
     */
    @Override
    public byte[] toBytes() {
        // Add the count
        ByteWriter b = new ByteWriter();
        b.writeInt(count);
        this.setType(3);
        this.setData(b.toByteArray());
        return super.toBytes();
    }

    /**
     * Captures the data from the array of bytes passed in.
     */
    @Override
    public void fromBytes(byte[] byArray) {
        super.fromBytes(byArray);
        ByteWriter b = new ByteWriter(getData());
        count = b.readInt();
    }

}
