/*
 * Uploads one attachment for an entity as a multipart POST and reports the file details returned
 * for it. The content comes either from a file read at FilePath or from a supplied stream, which
 * then also needs a FileName. The request URL is built from baseUrl plus the encoded EntityType
 * and EntityId. buildOutput then copies the response fields to output names.
 */
package BeltaVik;

import java.io.InputStream;

public class UploadAttachment extends JsonSqlOperation implements OutputBuilder, Operation {

	@Override
	public String getSchema() {
		return "";
	}

	@Override
	public void execute(TagRuntime ctx) throws ODataException {
		// init runs before baseUrl and requestOptions are used further down.
		init(ctx);

		// EntityId is checked before any file is opened.
		if (Strings.isNullOrEmpty(ctx.getInput("EntityId"))) {
			throw ErrorFactory.newError("The required input(s) {0} cannot be empty.", "EntityId");
		}

		String path = ctx.getInput("FilePath");
		String name = ctx.getInput("FileName");
		InputStream content = (InputStream)ctx.getObject("stream:content");
		DbConnection connection = (DbConnection)ctx.getObject("connection");

		// A given FilePath takes precedence: the supplied stream is replaced and the file name is
		// taken from the path instead of FileName.
		if (!Strings.isNullOrEmpty(path) ) {	//FilePath is given
			//InputStream is not given in this case.
			connection.trackUsage("diskio", "UploadAttachment");

			content = FileStreams.open(ctx, path, 2);
			try {
				name = Strings.fileName(path);
			} catch (Exception e) {
				// Errors while taking the name from the path are wrapped as data-source errors.
				throw ErrorWrapper.wrap(e, new ErrorDetail(ErrorSource.DATA_SOURCE, Strings.message(e)));
			}

		}
		else {
			// Without a FilePath, both Content and FileName are required.
			if (content == null) {
				throw ErrorFactory.newError(393219, "Either FilePath or Content must be provided.", new Object[0]);
			}
			else if (Strings.isNullOrEmpty(name)) {
				throw ErrorFactory.newError(393219,
						"The required input FileName cannot be empty when Content is specified.", new Object[0]);
			}

		}

		// For EntityType "Task" and EntityId "42" this yields baseUrl + "attachments/Task/42";
		// EntityType is not checked for empty.
		StringBuilder requestUrl = new StringBuilder();
		requestUrl.append(baseUrl);
		requestUrl.append("attachments/");
		requestUrl.append(Strings.encode(ctx.getInput("EntityType")));
		requestUrl.append("/");
		requestUrl.append(Strings.encode(ctx.getInput("EntityId")));

		PostData postData = new PostData();
		postData.body = new MultipartContent();
		// The stream becomes one part with the attribute "file" set to the file name.
		postData.body.addStream(content).setAttribute("file", name);

		requestOptions.set("requestType", "POST");
		requestOptions.set("url", requestUrl.toString());
		requestOptions.set("repeatelementxpath", "/json/attachment");

		ctx.submit(postData, requestOptions, this);
	}

	@Override
	public void buildOutput(Step step) throws ODataException {
			// Copies the lower camel case response fields to their capitalized output names.
			step.set("DisplayName", step.get("displayName"));
			step.set("FileExtension", step.get("fileExtension"));
			step.set("FileName", step.get("fileName"));
			step.set("FileSize", step.get("fileSize"));
			step.set("FileSizeDisplay", step.get("fileSizeDisplay"));
			step.set("FileType", step.get("fileType"));
			step.set("LastModified", step.get("lastModified"));
			step.set("Personal", step.get("personal"));

			// Status is always set to Success, and the output is flushed after each step.
			step.set("Status", "Success");
			output.flush();
	}
}
