/*
 * Holds an ordered list of tags and reads or writes them in a binary container. The container
 * starts with a three-byte signature that picks a plain or deflate-compressed body, then a version
 * byte and a four-byte little-endian length, all uncompressed, then the tag stream ended by code
 * 99. Decoding builds a context and a decoder registry, adds a header tag read from the stream,
 * then lets the registered factory append one object per tag. Encoding first asks every tag to
 * prepare and report its size, then writes the header fields and each tag in list order.
 */
package com.evverex.myd;

import com.evverex.myd.coder.DecoderRegistry;
import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MCopyable;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MTagDecoder;
import com.evverex.myd.decoder.MYDDecoder;
import com.evverex.myd.decoder.MYDFactory;
import com.evverex.myd.tag.MFrame;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class MYDBase implements MCopyable {

	public static final int VERSION = 2;
	
	private static final int HEADER_LENGTH = 8;
	private static final int SIGNATURE_LENGTH = 3;
	public static final byte[] DYM = { 'D', 'Y', 'M' };
	public static final byte[] CYM = { 'C', 'Y', 'M' };
	/**
	 * Tags in encoding order; encodeToStream requires index 0 to be the header tag.
	 */
	private List objects;
	private transient DecoderRegistry registry;
	private transient CharacterEncoding encoding;
	public static void main(String[] args){
		byte[] go= CYM;
		for(int i=0;i<go.length;i++){
			int k= go[i];
			System.out.print(",0x"+k/16+k%16);
		}
	}
	public MYDBase() {
		objects = new ArrayList();
		setEncoding(CharacterEncoding.UTF8);
	}

	/**
	 * Deep-copies each tag through its own copy(). The encoding is shared by reference and the
	 * registry is left unset.
	 */
	public MYDBase(MYDBase src) {
		setEncoding(src.encoding);
		objects = new ArrayList(src.objects.size());
		for (Iterator it = src.objects.iterator(); it.hasNext();) {
			MTag object = (MTag) it.next();
			objects.add(object.copy());
		}
	}

	/**
	 * Rejects null so later passes can cast and call each element without checks; returns this so
	 * adds can be chained.
	 */
	public MYDBase add(MTag object) {
		if(object==null)
			throw new IllegalArgumentException();
		objects.add(object);
		return this;
	}

	public MYDBase copy() {
		return new MYDBase(this);
	}

	public void decodeFromFile(File file) throws IOException,
			DataFormatException {
		// The file stream is closed by decodeFromStream's finally block once a signature has been
		// recognised.
		decodeFromStream(new FileInputStream(file));
	}

	public void decodeFromStream(InputStream in) throws IOException,	DataFormatException {
		InputStream newIn = null;
		try {	

			MContext context = new MContext();
			registry = new DecoderRegistry();
			context.setRegistry(registry);
			context.setEncoding(encoding.getEncoding());
			byte[] signature = new byte[SIGNATURE_LENGTH];
			if (in.read(signature) != signature.length)
				throw new DataFormatException("Could not read file signature");
			// context key 17 holds the compression flag: 1 compressed, 0 plain
			if (Arrays.equals(CYM, signature)) {
				// Only the body is inflated. The version and length below are still read from the
				// raw stream, which works because InflaterInputStream does not read from in until
				// it is read itself.
				newIn = new InflaterInputStream(in);
				context.put(17, 1);
			} else if (Arrays.equals(DYM, signature)) {
				newIn = in;
				context.put(17, 0);
			} else
				throw new DataFormatException();
	
			// version and length are stored uncompressed; context key 1 holds the version
			context.put(1, in.read());
			
			// Little-endian, matching encodeToStream: bytes 0x2C, 0x01, 0x00, 0x00 give 300.
			int length = in.read() | (in.read() << 8) | (in.read() << 16)	| (in.read() << 24);
			MYDDecoder decoder;
			// Lengths under 0x1000 go to the decoder minus the 10 that encodeToStream adds to its
			// count, so 300 becomes 290. Larger values use the constructor without a length.
			if (length < 0x1000) {
				length -= 10;
				decoder = new MYDDecoder(newIn, length);
			} else {
				decoder = new MYDDecoder(newIn);
			}
			decoder.setEncoding(encoding);		
			
			MTagDecoder tdr=new MTagDecoder();
			registry.setMovieDecoder(tdr);
			
			// Decoding replaces the current contents, so the decoded header becomes index 0.
			objects.clear();

			MYDFactory movieDecoder = registry.getMovieDecoder();
			MHeader heaer =new MHeader(decoder, context);
			objects.add(heaer);
			// tag code 99 ends the tag stream
			int ibegin = decoder.scanUnsignedShort();
			// Each pass lets the factory read one tag and append it to objects. Once the 99 marker
			// is seen, one more unsigned short is read.
			while (ibegin!= 99) {
				movieDecoder.getObject(objects, decoder, context);
				ibegin = decoder.scanUnsignedShort();
			}
			int end = decoder.readUnsignedShort();
			System.out.println("end:"+end);
			// Copies the version and compression flag from the context into the header, so
			// re-encoding writes the same signature and version byte.
			heaer.setVersion(context.get(1));
			heaer.setCompressed(context.get(17).intValue() == 1);
		} finally {
			if (newIn != null)
				newIn.close();
		}
	}

	public void decodeFromUrl(URL url) throws IOException, DataFormatException {
		URLConnection conn = url.openConnection();
		// An HTTP 404 is raised as FileNotFoundException before the body is read; other
		// connections go straight to decodeFromStream.
		if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
			throw new FileNotFoundException(url.getFile());
		decodeFromStream(conn.getInputStream());
	}

	public void encodeToFile(File file) throws IOException {
		encodeToStream(new FileOutputStream(file));
	}

	public void encodeToStream(OutputStream out) throws IOException{	
		OutputStream newOut = null;
		// Throws ClassCastException if the first tag is not an MHeader, and
		// IndexOutOfBoundsException on an empty list.
		MHeader header = (MHeader) objects.get(0);

		try {	
			MContext context = new MContext();
			context.setEncoding(encoding.getEncoding());
			context.put(1,header.getVersion());

			// The size pass must finish before any byte is written, because the total goes into
			// the uncompressed header ahead of the tags. MFrame tags are counted so the header's
			// layer count matches them.
			int length = 10;
			int frameCount=0;
			for (Iterator it = objects.iterator(); it.hasNext();) {
				MTag tag = (MTag) it.next();
				length += tag.prepareToEncode(context);
				if(tag instanceof MFrame){
					frameCount++;
				}
			}
			header.setLayerCount(frameCount);
			if (header.isCompressed()){
				out.write(CYM);
			}else
				out.write(DYM);
			System.out.println("***************file length:"+length);
			out.write(header.getVersion());
			// OutputStream.write keeps only the low eight bits, so these four calls emit the
			// length little-endian: 300 becomes 0x2C, 0x01, 0x00, 0x00.
			out.write(length);
			out.write(length >>> 8);
			out.write(length >>> 16);
			out.write(length >>> 24);

			// Closing newOut in finally finishes the deflate stream and also closes out; in plain
			// mode it closes out directly.
			newOut = header.isCompressed() ? new DeflaterOutputStream(out)	: out;
			MYDEncoder encoder = new MYDEncoder(newOut);			
			encoder.setEncoding(encoding);

			for (Iterator it = objects.iterator(); it.hasNext();) {
				MTag object = (MTag) it.next();
				object.encode(encoder, context);
			}			

			// End marker that the loop in decodeFromStream stops on.
			encoder.writeShort(99);
			encoder.flush();
		
		} finally {
			if (newOut != null)
				newOut.close();
		}		

	}

	/**
	 * Returns the live list, so changes made through it alter what is encoded.
	 */
	public List getObjects() {
		return objects;
	}

	public void setEncoding(CharacterEncoding encoding) {
		this.encoding = encoding;
	}
	
}
