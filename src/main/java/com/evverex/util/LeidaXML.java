/*
 * Builds a DOM document rooted at a leidasj element tagged with a version and appends leidaProps
 * children to the root on each add call, relying on IXML to write it out. The result and link
 * methods target separate element fields and swallow any exception they raise.
 */
package com.evverex.util;

import java.util.Date;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;

/**
 * 雷达数据XML文档
 */
public class LeidaXML extends IXML {

	private Element RootElement = null;
	private Element ResponseElement = null;
	private Element CurLinkElement = null;

	public LeidaXML(String version) {
		try {
			this.pDom = new DocumentImpl();
			this.RootElement = this.pDom.createElement("leidasj");
			this.RootElement.setAttribute("Version", version);
			pDom.appendChild(RootElement);
		} catch (Exception e) {
		}
	}

	public static void main(String[] args) {
		LeidaXML itsMapResultXML = new LeidaXML("2.0");
		itsMapResultXML.AddResultErr("<>");

		itsMapResultXML.writeToFile(itsMapResultXML.pDom, "c:\\request.xml");
	}

	public void AddResultErr(String strMsg) {
		try {
			ResponseElement.setAttribute("Result", "Error");
			ResponseElement.setAttribute("Msg", strMsg);
		} catch (Exception e) {
		}
	}

	public void AddResultOK() {
		try {
			ResponseElement.setAttribute("Result", "OK");
		} catch (Exception e) {
		}
	}

	/**
	 * Each call creates a new ToLink element and appends it under CurLinkElement; exceptions are
	 * swallowed, so nothing reports a failed append.
	 */
	public void AddToLink2XML(String id, String turnType, String turnTime) {
		try {
			Element curLink = pDom.createElement("ToLink");
			curLink.setAttribute("ID", id);
			curLink.setAttribute("TurnType", turnType);
			curLink.setAttribute("TurnTime", turnTime);
			CurLinkElement.appendChild(curLink);
		} catch (Exception ex) {

		}
	}

	public void addLeidaData(String data) {
		Element properties = pDom.createElement("leidaProps");
		Date date = new Date(System.currentTimeMillis());

		// code and title are always written as empty strings; only data carries the caller's
		// value.
		properties.setAttribute("code", "");
		properties.setAttribute("title", "");
		properties.setAttribute("data", data);

		RootElement.appendChild(properties);

	}

	public void addLeidaDatas() {
		Element properties = pDom.createElement("leidaProps");
		Date date = new Date(System.currentTimeMillis());

		// Date.toString output depends on the JVM's default time zone, so this stamp varies
		// between machines.
		properties.setAttribute("Date", date.toString());
		properties.setAttribute("Provider", "mygis");
		properties.setAttribute("Author", "demo_author");

		RootElement.appendChild(properties);

	}

}
