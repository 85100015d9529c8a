package BeltaVik;

/**
 * The body of a request: a multipart body, or JSON text.
 */
public class PostData {
	public MultipartContent body;
	public String json;
}
