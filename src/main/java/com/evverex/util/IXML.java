/*
 * Holds a DOM document in pDom, which subclasses build, and serializes it to an HTTP response, a
 * file or a String. The response writers and writeToFile use the Xerces XMLSerializer with
 * indenting, newline separators and a GB2312 encoding declaration, while getDOMString goes through
 * a JAXP Transformer. Most output methods catch their own exceptions, so callers get no signal
 * that output failed.
 */
package com.evverex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

public class IXML {
	/**
	 * Null until a subclass constructor assigns a document; the one-argument writeToFile and the
	 * response writers all serialize this field.
	 */
	protected DocumentImpl pDom = null;

	private static final String CONTENT_TYPE_TEXT = "text/xml; charset=GB2312";

	public IXML() {
	}

	public void writeToFile(String filename) {
		writeToFile(pDom, filename);
	}

	public void WriteXMLToReponse(HttpServletResponse response) {
		PrintWriter out = null;
		try {
			OutputFormat format = new OutputFormat(pDom);
			format.setIndenting(true);
			format.setLineSeparator("\n");
			format.setEncoding("GB2312");
			// The content type is set before getWriter so the writer's charset follows the GB2312
			// named here, matching the declaration the serializer writes.
			response.setContentType(CONTENT_TYPE_TEXT);
			out = response.getWriter();
			XMLSerializer writer = new XMLSerializer(out, format);
			writer.asDOMSerializer();
			writer.serialize(pDom);

		} catch (Exception e) {
			// The writer is closed here only when serialization fails.
			e.printStackTrace();
			if (out != null) {
				out.close();
			}
		}

	}

	public void WriteXMLToReponse_old(HttpServletResponse response) {
		ServletOutputStream out = null;

		try {
			try {
				response.setContentType(CONTENT_TYPE_TEXT);
			} catch (Exception ex) {
			}
			// A failure to set the content type is ignored, only IOException is caught, and the
			// stream is flushed and closed in finally either way.
			out = response.getOutputStream();
			OutputFormat format = new OutputFormat(pDom);
			format.setIndenting(true);
			format.setLineSeparator("\n");
			format.setEncoding("GB2312");

			XMLSerializer writer = new XMLSerializer(out, format);
			writer.asDOMSerializer();
			writer.serialize(pDom.getDocumentElement());
		} catch (IOException e1) {
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (Exception ex) {
				}
			}
		}

	}

	public void WriteXMLToReponse_old2(HttpServletResponse response) {
		PrintWriter out = null;
		try {
			// This path sets no content type, and an empty string from getDOMString is written as
			// an empty body.
			String sSTR = this.getDOMString(this.pDom);

			out = response.getWriter();

			out.write(sSTR);
			out.flush();
			out.close();
		} catch (Exception e) {
			if (out != null) {
				out.close();
			}
		}
	}

	public String getDOMString(DocumentImpl document) {
		String s = "";

		try {

			Transformer t = TransformerFactory.newInstance().newTransformer();
			DOMSource domSource = new DOMSource(document);

			// To String writer
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			// The result is a String, so GBK only appears in the XML declaration; whoever writes
			// the string decides the actual bytes.
			t.setOutputProperty(OutputKeys.ENCODING, "GBK");
			t.transform(domSource, result);
			writer.flush();
			s = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns an empty string when the transform fails.
		return s;
	}

	public String getDOMString1(DocumentImpl document) {
		String s = "";

		try {

			Transformer t = TransformerFactory.newInstance().newTransformer();
			DOMSource domSource = new DOMSource(document);

			// To String writer
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			t.setOutputProperty(OutputKeys.ENCODING, "GBK");
			t.transform(domSource, result);
			writer.flush();
			s = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public Document getDocument() {
		return this.pDom;
	}

	public void writeToFile(Document doc, String filename) {
		FileOutputStream out = null;
		try {
			File outFile = new File(filename);
			OutputFormat format = new OutputFormat(doc);
			format.setIndenting(true);
			format.setLineSeparator("\n");
			format.setEncoding("GB2312");
			// A byte stream lets the serializer encode with the GB2312 named in the declaration.
			out = new FileOutputStream(outFile);
			XMLSerializer writer = new XMLSerializer(out, format);
			writer.asDOMSerializer();
			// Any exception is swallowed, so a failed write can leave a partial or empty file with
			// no error reported.
			writer.serialize(doc.getDocumentElement());
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		}
	}
}
