package BeltaVik;

/**
 * Builds an output record from each record a request reads.
 */
public interface OutputBuilder {
	void buildOutput(Step step) throws ODataException;
}
