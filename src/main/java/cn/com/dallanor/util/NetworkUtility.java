/*
 * Makes blocking HTTP GET and POST calls through one Apache HttpClient per instance and turns the
 * response body into a UTF-8 string. The private httpGet and httpPost methods return the raw body
 * of a 200 response, or null. The public get and post wrappers then optionally decrypt it with
 * DecStr and uncompress it with ZipStr. Any failure, including a null body reaching the String
 * constructor, makes the String methods return the literal "error". The lengthn field carries a
 * response header from httpGet into the List variant of get.
 */
package cn.com.dallanor.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class NetworkUtility {

    /**
     * Both timeouts are in milliseconds (20 s each) and are set on the client's parameters in the
     * constructor.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    private static final int SO_TIMEOUT = 20000;

    private HttpClient httpClient;
    /**
     * Holds the "lengthn" header from the last successful httpGet; get(url, isDes) passes it to
     * ZipStr.splitByte to cut the body into pieces.
     */
    private String lengthn;

    public NetworkUtility() {
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
    }

    private byte[] httpGet(String url) {
        byte[] byteArray = null;
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            response.addHeader("Content-Type", "text/html");
            // Only a 200 status yields a body; any other status leaves byteArray null.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                byteArray = EntityUtils.toByteArray(response.getEntity());
                // byteArray is already set here, so if the header is absent the exception is
                // swallowed, the body is still returned, and lengthn keeps its earlier value.
                Header header = response.getFirstHeader("lengthn");
                lengthn = header.getValue();
            }
        } catch (Exception e) {
        } finally {
            // Runs whatever the outcome: abort releases the request's connection, and
            // closeExpiredConnections prunes stale pooled connections so the same client can serve
            // later calls.
            httpGet.abort();
            httpClient.getConnectionManager().closeExpiredConnections();
        }
        return byteArray;
    }

    private byte[] httpPost(String url, Map parameters, Map files) {
        byte[] byteArray = null;
        HttpPost httpPost = new HttpPost(url);

        MultipartEntity multipartEntity = new MultipartEntity();

        try {

            // Text parameters become UTF-8 parts, and null or blank values are skipped. A value
            // that is not a String fails the cast, so the whole post returns null.
            if (parameters != null && !parameters.isEmpty()) {
                for (Iterator iterator = parameters.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                        multipartEntity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue(), Charset.forName("UTF-8")));
                    }
                }
            }

            if (files != null && !files.isEmpty()) {
                for (Iterator iterator = files.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // File parts use the key as both the part name and the file name; null or
                    // zero-length arrays are skipped.
                    if (entry.getValue() != null && ((byte[]) entry.getValue()).length > 0) {
                        multipartEntity.addPart((String) entry.getKey(), new ByteArrayBody((byte[]) entry.getValue(), (String) entry.getKey()));
                    }
                }
            }


            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                byteArray = EntityUtils.toByteArray(response.getEntity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpPost.abort();
            httpClient.getConnectionManager().closeExpiredConnections();
        }
        return byteArray;
    }

    /**
     * Sends the bytes as one raw application/octet-stream body rather than multipart.
     */
    private byte[] httpPost(String url, byte[] content) {
        byte[] byteArray = null;
        HttpPost httpPost = new HttpPost(url);
        ByteArrayEntity byteArrayEntity = new ByteArrayEntity(content);
        byteArrayEntity.setContentType("application/octet-stream");
        httpPost.setEntity(byteArrayEntity);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                byteArray = EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {
        } finally {
            httpPost.abort();
            httpClient.getConnectionManager().closeExpiredConnections();
        }
        return byteArray;
    }

    /**
     * The order is decrypt, then uncompress: get(url, true, true) runs httpGet, DecStr.decrypt,
     * ZipStr.uncompress, then decodes UTF-8.
     */
    public String get(String url, boolean isDes, boolean isZip) {
        String result = "error";
        try {
            byte[] temp = httpGet(url);
            if (isDes) {
                temp = DecStr.decrypt(temp);
            }
            if (isZip) {
                temp = ZipStr.uncompress(temp);
            }
            result = new String(temp, "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each chunk is decrypted when isDes is set and always uncompressed. A failure before the list
     * is created returns null, while a failure on a chunk returns the strings converted so far.
     */
    public List get(String url, boolean isDes) {
        List result = null;
        try {
            byte[] temp = httpGet(url);
            List list = ZipStr.splitByte(temp, lengthn);
            result = new ArrayList();
            for (Object o : list) {
                temp = (byte[]) o;
                if (isDes) {
                    temp = DecStr.decrypt(temp);
                }
                temp = ZipStr.uncompress(temp);
                result.add(new String(temp, "UTF-8"));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The request is compressed, then encrypted; the response is decrypted, then uncompressed.
     * isEncrypt and isUncompress act only on the response.
     */
    public String post(String url, String postContent, boolean isZip, boolean isDes, boolean isEncrypt, boolean isUncompress) {
        String result = "error";
        try {
            byte[] temp = postContent.getBytes("UTF-8");
            if (isZip) {
                temp = ZipStr.compress(temp);
            }
            if (isDes) {
                temp = DecStr.encrypt(temp);
            }
            temp = httpPost(url, temp);
            if (isEncrypt) {
                temp = DecStr.decrypt(temp);
            }
            if (isUncompress) {
                temp = ZipStr.uncompress(temp);
            }
            result = new String(temp, "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The multipart request is never compressed or encrypted; only the response is optionally
     * decrypted and uncompressed.
     */
    public String post(String url, Map parameters, Map files, boolean isEncrypt, boolean isUncompress) {
        String result = "error";
        try {
            byte[] temp = httpPost(url, parameters, files);
            if (isEncrypt) {
                temp = DecStr.decrypt(temp);
            }
            if (isUncompress) {
                temp = ZipStr.uncompress(temp);
            }
            result = new String(temp, "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

}
