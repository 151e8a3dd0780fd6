// Replacement for the obfuscated multipart library class a.a.a.a.a.a.b: a file part from bytes,
// handed on to httpmime's ByteArrayBody (application/octet-stream).
package a.a.a.a.a.a;

import org.apache.http.entity.mime.content.ByteArrayBody;

public class b extends ByteArrayBody {

	public b(byte[] data, String filename) {
		super(data, filename);
	}
}
