// Replacement for the obfuscated multipart library class a.a.a.a.a.a.f: a text part, handed on
// to httpmime's StringBody (text/plain in the given charset).
package a.a.a.a.a.a;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public class f extends StringBody {

	public f(String text, Charset charset) {
		super(text, ContentType.create("text/plain", charset));
	}
}
