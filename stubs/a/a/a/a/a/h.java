// Replacement for the obfuscated multipart library class a.a.a.a.a.h: a multipart/form-data
// request body, handed on to httpmime's MultipartEntity.
package a.a.a.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

@SuppressWarnings("deprecation")
public class h extends MultipartEntity {

	/** Adds the part name with the given body. */
	public void a(String name, ContentBody body) {
		addPart(name, body);
	}
}
