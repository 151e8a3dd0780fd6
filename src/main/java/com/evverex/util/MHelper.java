/*
 * Static helpers with no shared state. They project longitude/latitude points to planar metres so
 * CalculateArea can measure a polygon, thin point lists, convert files, streams and images to and
 * from bytes, parse colours, re-decode charsets, render JVM properties as HTML tables, run shell
 * commands and exchange text over HTTP. Methods are independent except where one calls another:
 * WriteFile2Stream checks bIsFileExist, parseToColor(String, float) builds on the one-argument
 * form, sleep spins on getEclipsedTime, and writeFile(String, String) delegates to the byte form.
 * Most methods catch their own exceptions and return null, empty or default values instead of
 * throwing.
 */
package com.evverex.util;

import com.evverex.geometry.MPoint;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;

/************************************************************/
/*   方法库                                                 */
/************************************************************/
public class MHelper {

	static final double _C_P = 0.017453292519943295769236907684886;

	/**
	 * 功能：计算多边形的面积 参数：ArrayList 为Point类点坐标数组
	 */
	public static double CalculateArea(ArrayList dots) { 
		// Signed trapezoid sum over consecutive vertex pairs: each step adds (x_i - x_{i-1}) *
		// (y_i + y_{i-1}) / 2 in projected metres, so clockwise and counter-clockwise input give
		// the same magnitude after Math.abs.
		double summation = 0;

		MPoint corner;
		// An empty list throws IndexOutOfBoundsException here; a single point skips the loop and
		// yields 0.
		MPoint pt0 = CalculateCoordinate((MPoint) dots.get(0));
		for (int i = 1; i < dots.size(); i++) {
			corner = CalculateCoordinate((MPoint) dots.get(i));
			summation += ((corner.x - pt0.x) * (corner.y + pt0.y) / 2);
			// The current vertex becomes the previous one for the next trapezoid, so each point is
			// projected once.
			pt0 = corner;
		}
		return Math.abs(summation);
	}

	/**
	 * 功能： 经纬度坐标转换为平面坐标 参数ptGeo(x:经度, y:纬度) 返回MPoint格式的直角坐标点
	 */
	public static MPoint CalculateCoordinate(MPoint ptGeo) {
		// Angles arrive in degrees; RADIUS is the equatorial radius in metres that scales both
		// axes.
		double DEG_TO_RAD = 0.017453292519943295;
		double RADIUS = 6378137.0000;
		double MCARTOR_RATIO = 0.9933056200098587;
		// 1 / (2 * E_SQRT)
		double HALF_INV_E = 6.111035746634828;
		// The log term divides by 2 * E_SQRT through HALF_INV_E, so both constants must change
		// together.
		double E_SQRT = 0.081819190842622;
		double x, y;
		// conver to radian
		double lati = ptGeo.y * DEG_TO_RAD;
		double longi = ptGeo.x * DEG_TO_RAD;
		// WGS84
		double a = E_SQRT * Math.sin(lati);
		y = (Math.sin(lati) / (1 - a * a)
				- (Math.log((1 - a) / (1 + a)))
				* HALF_INV_E)
				* MCARTOR_RATIO * RADIUS / 2;
		// x grows linearly with longitude: 1 degree gives about 6378137 * 0.0174533 ≈ 111319
		// metres.
		x = RADIUS * (longi);
		// The constructor receives the northing first and the easting second; CalculateArea reads
		// .x and .y of this result.
		return new MPoint(y, x);
	}

	/**
	 * 功能：把字符类转换为合乎要求位数的字串 参数str为字串,t_size是要求的字符串位数 返回：符合要求的字串：如输入2,3 返回 002
	 */
	public static String Str2Size(String str, int t_size) {
		// Pads on the left until the length reaches t_size: for ("2", 3), v_len starts at 2,
		// giving "02" and then "002". Strings already t_size or longer come back unchanged.
		int v_len = str.length() + 1;
		while (v_len <= t_size) {
			str = "0" + str;
			v_len++;
		}
		return str;
	}

	/**
	 * 功能：向Servlet输出流中输入内容 参数str为文件名称 out为输出流 返回值:无
	 */
	public static void WriteFile2Stream(String str, ServletOutputStream out) {

		FileInputStream inputFile = null;
		int length;
		byte buffer[] = new byte[1000];

		// A missing file leaves the stream untouched and open; an existing one is always closed
		// below, so the caller cannot write to it afterwards.
		if (bIsFileExist(str)) {

			try {
				inputFile = new FileInputStream(str);

				// 循环读取文件并输出
				while ((length = inputFile.read(buffer)) != -1) {
					// Copies in chunks of up to 1000 bytes, writing only the count actually read;
					// read or write errors are swallowed and end the copy.
					out.write(buffer, 0, length);
				}
			} catch (Exception e) {
			} finally {
				try {
					if (out != null) {
						out.close();
					}
					if (inputFile != null) {
						inputFile.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 功能：读取网络URL资源并打印其内容 参数url为URL
	 * 返回值:总是返回true
	 */
	public static boolean bExistURL(String url1) {

		try {
			URL url = new URL(url1);

			// 将URL中指向的文件内容读入到只读的字符输入流中并显示出来
			BufferedReader in = new BufferedReader(new InputStreamReader(url
					.openStream()));
			String line;
			System.out.println("返回信息＝＝＝》");
			while ((line = in.readLine()) != null) {
				System.out.println(line);
			}
			in.close();
		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage()); // 如果出现异常，打印出异常信息
			// Failures return true as well, so the result never tells whether the URL was
			// readable; only the printed message does.
			return true;
		}

		return true;
	}

	/**
	 * 功能： 断文件是否存在 参数str为文件名称 返回值:true:文件存在，false：文件不存在
	 */
	public static boolean bIsFileExist(String fileName) {
		// Null or empty names return false without touching the file system; directories also
		// count as existing.
		if (fileName == null || fileName.equals("")) {
			return false;
		}
		File file = new File(fileName);
		if (!file.exists()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 功能：判断数据是否过时 参数：当前时间,与判断的时间,判断的超时的最大值（单位秒）
	 */
	public static boolean bIsOutdated(Date NewTime, Date OldTime, int MaxTime) {
		// The millisecond difference is truncated to whole seconds: 5999 ms gives 5, so MaxTime 5
		// is not yet outdated, while 6000 ms gives 6 and is. A negative difference never exceeds a
		// non-negative MaxTime.
		if ((NewTime.getTime() - OldTime.getTime()) / 1000 > MaxTime) {
			return true;
		}

		return false;
	}

	/**
	 * 功能：将指定的字节流转换为图片
	 * 
	 * 参数：字节流
	 * 
	 * 返回值为：图片数据
	 */
	public static BufferedImage convertBytes2Image(byte[] imageData) {
		BufferedImage image = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(imageData);
			// ImageIO.read returns null when no registered reader recognises the bytes; a null
			// array fails inside the try, so the method also returns null then.
			image = ImageIO.read(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return image;
	}

	/**
	 * 功能：去除不必要的点 参数： dots 数组 deal 是否先反转点的顺序
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList dealWithHis(ArrayList dots, boolean deal) { 
		MPoint pt0, pt1;
		// Reversing works on a new list, so the caller's list is modified in place only when deal
		// is false.
		if (deal) { 
			ArrayList dots1 = new ArrayList();
			for (int i = dots.size() - 1; i >= 0; i--) {
				dots1.add(dots.get(i));
			}
			dots = dots1;
		}
		double step = 0.0001;
		int i;
		// Lists shorter than four points are returned as they are, with no thinning.
		if (dots.size() < 4)
			return dots;
		// The threshold doubles from 0.0001 through 0.0512, giving ten passes; the next value,
		// 0.1024, ends the loop.
		while (step < 0.08) { 
			// Scanning from the back keeps lower indices valid after removals. Index 0 and the
			// last two positions are never removed as pt1.
			for (i = dots.size() - 2; i >= 2; i--) {
				try {
					pt0 = (MPoint) dots.get(i);
					pt1 = (MPoint) dots.get(i - 1);
				} catch (Exception e) {
					break;
				}
				if (Math.sqrt((pt0.x - pt1.x) * (pt0.x - pt1.x)
						+ (pt0.y - pt1.y) * (pt0.y - pt1.y)) < step) {
					// remove(Object) deletes the first element equal to pt1, which is position i-1
					// unless an earlier element equals it.
					dots.remove(pt1);
				}
			}
			step = step * 2;
		}
		return dots;
	}

	/**
	 * 功能：得到程序运行时间 参数：当前时间,与判断的时间
	 */
	public static long getEclipsedTime(Date NewTime, Date OldTime) {
		// Result is in milliseconds and is negative when OldTime is later than NewTime.
		return NewTime.getTime() - OldTime.getTime();
	}

	/**
	 * 功能：字符转换 参数：srcStr
	 */
	public static String getString(String srcStr) {
		String srcs = "null";
		try {
			// Characters outside ISO-8859-1 encode as '?'; the bytes are then decoded with the
			// platform default charset. A null input lands in the catch and yields the text
			// "null".
			byte[] bStr = srcStr.getBytes("ISO8859-1");
			srcs = new String(bStr);
		} catch (Exception e) {
		}

		return srcs;
	}

	/**
	 * 功能：得到服务器信息环境
	 * 
	 * 参数：isOut 是否输出到屏幕
	 */
	public static String getSysInfo(boolean isOut) {
		StringBuffer strInfo = new StringBuffer(); // 传递信息字符
		try {
			SecurityManager s = System.getSecurityManager();
			if (s != null)
				s.checkPropertiesAccess();
			// get the complete list of system properties.
			Properties p = System.getProperties();
			Hashtable hash = new Hashtable();
			// The list fixes the output order, because Hashtable iteration order is not defined;
			// hash only supplies the label for each key.
			ArrayList list = new ArrayList();
			
			// Memory figures are whole MiB, truncated by integer division.
			long totalMemory = Runtime.getRuntime().totalMemory() / (1024 * 1024);
			
		    long freeMemory = Runtime.getRuntime().freeMemory() / (1024 * 1024);
		    
		    long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
		    
		    // The figures are stored as system properties so the lookup loop below can read them
		    // from p like any other key. p is the live system Properties object, so the new
		    // entries are visible.
		    System.setProperty("java.Memory.total", totalMemory + "M");
		    
		    System.setProperty("java.Memory.free", freeMemory + "M");
		   
		    System.setProperty("java.Memory.max", maxMemory + "M");
			hash.put("java.Memory.max", "最大可使用内存");
			
			hash.put("java.Memory.total", "可使用内存");
			
			hash.put("java.Memory.free", "剩余内存");
			
			hash.put("java.home", "Java安装目录          ");
			hash.put("java.specification.version", "Java API 规范的版本");
			hash.put("java.specification.vendor", "Java API 规范的厂商");
			hash.put("java.specification.name", "Java API 规范的名称");
			hash.put("java.version", "Java API 实现的版本");
			hash.put("java.vendor", "Java API 实现的厂商");
			hash.put("java.vendor.url", "Java API 规范厂商的URL");
			hash.put("java.vm.specification.version", "Java虚拟机规范的版本  ");
			hash.put("java.vm.specification.vendor", "Java虚拟机规范的厂商  ");
			hash.put("java.vm.specification.name", "Java虚拟机规范的名称  ");
			hash.put("java.vm.version", "Java虚拟机实现的版本  ");
			hash.put("java.vm.vendor", "Java虚拟机实现的厂商  ");
			hash.put("java.vm.name", "Java虚拟机实现的名称  ");
			hash.put("java.class.version", "Java类文件格式的版本  ");

			hash.put("os.name", "主机操作系统的名称");
			hash.put("os.arch", "主机操作系统的体系结构");
			hash.put("os.version", "主机操作系统的版本");

			hash.put("file.separator", "平台目录的分隔符");
			hash.put("path.separator", "平台路径的分隔符");
			hash.put("line.separator", "平台文本行的分隔符 ");

			hash.put("user.name", "当前用户的帐户名称");
			hash.put("user.password", "当前用户的帐户密码 ");
			hash.put("user.home", "当前用户的根目录");
			hash.put("user.dir", "当前工作目录");
			hash.put("java.library.path", "用户当前运行路径");

			// 输出顺序
			list.add("java.Memory.max");
			list.add("java.Memory.total");
			list.add("java.Memory.free");
			list.add("java.home");
			list.add("java.specification.version");
			list.add("java.specification.vendor");
			list.add("java.specification.name");
			list.add("java.version");
			list.add("java.vendor");
			list.add("java.vendor.url");
			list.add("java.vm.specification.version");
			list.add("java.vm.specification.vendor");
			list.add("java.vm.specification.name");
			list.add("java.vm.version");
			list.add("java.vm.vendor");
			list.add("java.vm.name");
			list.add("java.class.version");
			list.add("os.name");
			list.add("os.arch");
			list.add("os.version");
			list.add("file.separator");
			list.add("path.separator");
			list.add("line.separator");
			list.add("user.name");
			list.add("user.password");
			list.add("user.home");
			list.add("user.dir");
			list.add("java.library.path");

			strInfo
					.append("<table width='98%'  border=1 borderColor='#c0c0c0'>");
			strInfo
					.append("<thead> <tr> <th>服务器环境</th> <th>服务器环境设置情况</th></thead><tbody>");
			for (int j = 0; j < list.size(); j++) {
				String key = (String) list.get(j); // 获取环境变量名

				// A key with no property set prints the text "null" after its label.
				String str = (String) hash.get(key) + ":"
						+ p.getProperty(key);
				if (isOut) {
					System.out.println(str); // 打印
				}
				strInfo.append("<tr><td align='right' style='width:30%' nowrap='true'>");
				strInfo.append((String) hash.get(key) + "</td>");
				strInfo.append("<td style='width:70%'>" + (String) p.get(key) + "</td>");
				strInfo.append("</tr>");
			}

			strInfo.append("</tbody></table>");
		} catch (Exception err) {
			err.printStackTrace();
			// On any failure the partial table is discarded and only the error message is
			// returned.
			strInfo.setLength(0);
			strInfo.append("错误信息:" + err.getMessage());
		}
		return strInfo.toString();
	}

	/**
	 * 功能：得到服务器信息环境,java代码显示
	 * 
	 * 参数：isOut 是否输出到屏幕
	 */
	public static String getSysInfo1(boolean isOut) {
		StringBuffer strInfo = new StringBuffer(); // 传递信息字符

		// get the complete list of system properties.
		Properties p = System.getProperties();

		try {
			Enumeration e; // get the enumeration instance

			// Keys come in Hashtable order, so rows are not sorted.
			e = p.keys(); // get all keys.
			strInfo
					.append("<table cellSpacing=0 cellPadding=0 border=1 >");
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();

				String str = key + ":" + p.getProperty(key);
				if (isOut)
					System.out.println(str); // 打印

				strInfo.append("<tr><td>");
				strInfo.append(key + "</td>");
				strInfo.append("<td>" + (String) p.get(key) + "</td>");
				strInfo.append("</tr>");
			}

			// An exception is swallowed, so a partially built table without its closing tag can be
			// returned.
			strInfo.append("</table>");
		} catch (Exception e2) {
		}
		return strInfo.toString();
	}

	/**
	 * 功能： 将指定的图片手机转换后的字节流
	 * 
	 * 参数: 图片,图片文件的类型
	 * 
	 * 返回值为：图片字节流
	 */
	public static byte[] imageToBytes(BufferedImage image, String type) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// ImageIO.write returns false without throwing when no writer exists for type, leaving
			// out empty, so an empty array is returned.
			ImageIO.write(image, type, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	public static void main(String[] args) {
		boolean dolt1 = true;

		// Prints every system property to standard output and discards the HTML result.
		MHelper.getSysInfo1(dolt1);

	}

	/**
	 * 功能：将字符串变换为颜色，如颜色字符串值“#FFFFFF”“BLACK” 参数：strColor 颜色字符串
	 */
	public static Color parseToColor(String strColor) {
		Color c = null;
		if (strColor == null || strColor.equalsIgnoreCase(""))
			return c;
		try {
			if (strColor != null && strColor.startsWith("#")) {
				// The '#' is stripped before the name checks, so "#BLACK" also maps to
				// Color.BLACK.
				strColor = strColor.substring(1, strColor.length());
			}
			// Names match case-insensitively; anything else is parsed as hexadecimal RGB, e.g.
			// "FF0000" gives 0xFF0000, which is opaque red.
			if (strColor.equalsIgnoreCase("BLACK"))
				return Color.BLACK;
			else if (strColor.equalsIgnoreCase("BLUE"))
				return Color.BLUE;
			else if (strColor.equalsIgnoreCase("CYAN"))
				return Color.CYAN;
			else if (strColor.equalsIgnoreCase("DARK_GRAY"))
				return Color.DARK_GRAY;
			else if (strColor.equalsIgnoreCase("GRAY"))
				return Color.GRAY;
			else if (strColor.equalsIgnoreCase("GREEN"))
				return Color.GREEN;
			else if (strColor.equalsIgnoreCase("LIGHT_GRAY"))
				return Color.LIGHT_GRAY;
			else if (strColor.equalsIgnoreCase("MAGENTA"))
				return Color.MAGENTA;
			else if (strColor.equalsIgnoreCase("ORANGE"))
				return Color.ORANGE;
			else if (strColor.equalsIgnoreCase("PINK"))
				return Color.PINK;
			else if (strColor.equalsIgnoreCase("RED"))
				return Color.RED;
			else if (strColor.equalsIgnoreCase("WHITE"))
				return Color.WHITE;
			else if (strColor.equalsIgnoreCase("YELLOW"))
				return Color.YELLOW;
			else
				return (new Color(Integer.parseInt(strColor, 16)));

		} catch (NumberFormatException e) {
			System.out.print("Error:" + e.getMessage()); // 如果出现异常，打印出异常信息
			e.printStackTrace();
		}
		// Unparseable text prints the error and returns null.
		return null;
	}

	/**
	 * 功能：将字符串变换为颜色，如透明度“#FFFFFF”*0.3，即0。3透明度 参数：strColor 颜色字符串 alpha 透明度
	 */
	public static Color parseToColor(String strColor, float alpha) {
		// A null, empty or unparseable string makes color null, and the next line throws
		// NullPointerException.
		Color color = parseToColor(strColor);
		// alpha is scaled to 0..255 and truncated: 0.3 gives (int) 76.5 = 76; values outside 0..1
		// fall outside that range and the Color constructor rejects them.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(),
				(int) (alpha * 255));
	}

	/**
	 * 功能：读取指定路径的文件数据
	 * 
	 * 参数：文件全路径
	 * 
	 * 返回值：该文件的数据
	 */
	public static byte[] readFile(String pathName) {
		byte[] buffer = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(pathName);
			// The buffer is sized from available() and filled with a single read; if the file
			// cannot be opened the method returns null.
			buffer = new byte[in.available()];
			in.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	/**
	 * 功能：将数据流转换为字节流
	 * 
	 * 参数：InputStream 数据流
	 * 
	 * 返回值为：字节流
	 */
	public static byte[] readIO(InputStream in) {
		byte[] buffer = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] tmp = new byte[1000];
			int n;
			// Reads in 1000-byte chunks until end of stream; the caller's stream is closed in
			// finally, and an IOException yields null.
			while ((n = in.read(tmp)) != -1) {
				bos.write(tmp, 0, n);
			}
			buffer = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	/**
	 * 功能：执行操作:如ipconfig, notepad
	 * 
	 * 参数：操作全名
	 */
	public static String runExec(String strA) {
		Process pro;
		String osName = System.getProperty("os.name");
		StringBuffer str = new StringBuffer();
		try {
			// On Windows the command runs through cmd.exe /c, so shell built-ins work. On Linux
			// the string goes straight to exec and is split on whitespace. Other systems return an
			// empty string.
			if (osName != null && osName.startsWith("Windows")) {
				pro = Runtime.getRuntime().exec("cmd.exe /c " + strA);
				BufferedReader reTree = new BufferedReader(
						new InputStreamReader(pro.getInputStream()));
				String s = null;
				// Only standard output is collected, each line ending in "\n"; an IOException is
				// swallowed and whatever was read is returned.
				while ((s = reTree.readLine()) != null) {
					str.append(s + "\n");
				}
				reTree.close();
			} else if (osName != null && osName.startsWith("Linux")) {
				pro = Runtime.getRuntime().exec(strA);
				BufferedReader reTree = new BufferedReader(
						new InputStreamReader(pro.getInputStream()));
				String s = null;
				while ((s = reTree.readLine()) != null) {
					str.append(s + "\n");
				}
				reTree.close();
			}
		} catch (IOException ex) {
		}
		return str.toString();
	}

	/**
	 * 功能：程序暂停（毫秒）
	 * 
	 * 参数：程序暂停时间（单位毫秒）
	 */
	public static void sleep(int numT) {
		Date d = new Date(System.currentTimeMillis());
		Date d1 = new Date(System.currentTimeMillis());
		// Busy-waits on the clock instead of yielding the thread, and exits once more than numT
		// milliseconds have passed.
		while (getEclipsedTime(d1, d) <= numT) {
			d1 = new Date(System.currentTimeMillis());
		}
		return;
	}

	/**
	 * 功能：字符编码转换为GB2312
	 * 
	 * 参数：要转换的字符
	 */
	public static String toGB2312(String str) {
		String temp = "";
		if (str != null) {
			try {
				// The trimmed text is turned back into its ISO-8859-1 bytes and re-read as GB2312.
				// A null input returns "", and an unsupported charset returns null.
				temp = new String(str.trim().getBytes("iso8859-1"), "gb2312");
			} catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
				temp = null;
			}
		}
		return temp;
	}

	/**
	 * 功能：字符编码转换为GB2312
	 * 
	 * 参数：要转换的字符,源编码方式,目的编码方式
	 */
	public static String toGB2312(String str, String type, String type2) {
		String temp = "";
		if (str != null) {
			try {
				// Same re-decoding with caller-chosen charsets: the bytes are encoded with type
				// and decoded with type2.
				temp = new String(str.trim().getBytes(type), type2);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				temp = null;
			}
		}
		return temp;
	}

	/**
	 * Turns every UTF-16 char into a hexadecimal character reference, e.g. 'A' (65) becomes
	 * "&#x41;". Surrogate pairs become two references, and null becomes "".
	 */
	public static String toUTF(String source) {
		String des = new String("");
		String stutr;
		int ascii;

		if (source == null) {
			source = "";
		}

		for (int index = 0; index < source.length(); index++) {
			char c = source.charAt(index);
			int k = c;
			ascii = 0 + k;
			stutr = Integer.toHexString(ascii);// 转换为16进制的字符串
			des += "&#x" + stutr + ";";
		}
		return des;
	}

	/**
	 * 功能：写文件
	 * 
	 * 参数：要写入的文件路径及文件名,文件数据
	 */
	public static void writeFile(String filePath, String str) {
		// The string is encoded with the platform default charset.
		writeFile(filePath, str.getBytes());
	}

	/**
	 * 功能：写文件
	 * 
	 * 参数：要写入的文件路径及文件名,文件数据
	 */
	public static void writeFile(String pathName, byte[] contents) {
		FileOutputStream out = null;
		try {
			// FileOutputStream replaces any existing file at this path rather than appending.
			out = new FileOutputStream(pathName);
			out.write(contents);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Writes xmlstr as the request body using the given method and returns the response. Lines are
	 * joined without their line breaks, and any exception yields whatever was assigned to rest,
	 * normally "".
	 */
	public static String xmlhttp(String urlString, String style, String xmlstr){

		String rest="";
		try {
			// 创建一个URL对象
			URL url = new URL(urlString);
			// 使用此 URL建立一个 URLConnection
			URLConnection urlcon = url.openConnection();
			// 注意：强制转换成HttpURLConnection类型
			HttpURLConnection huc = (HttpURLConnection) urlcon;
			// 设置请求方式 POST or GET
			huc.setRequestMethod(style);
			// 允许向服务器写入数据
			huc.setDoOutput(true);
			// Caching and user interaction are turned off, so every call produces its own request.
			huc.setDoInput(true);
			huc.setUseCaches(false);
			huc.setAllowUserInteraction(false);
			// 设置xml的长度
			huc.setRequestProperty("Content-length", "" + xmlstr.length());
			// 获取输出流
			OutputStreamWriter osw = new OutputStreamWriter(huc
					.getOutputStream());
			System.out.println("发送数据....." + xmlstr);
			// 向流中写入xml数据
			osw.write(xmlstr);
			// The flush sends the body before the response stream is opened.
			osw.flush();
			// 获得服务器返回的输入流
			BufferedReader in = new BufferedReader(new InputStreamReader(huc
					.getInputStream()));
			String line = null;
			StringBuffer strbuf = new StringBuffer();
			// 循环读取
			while ((line = in.readLine()) != null) {
				strbuf.append(line);
			}
			rest = strbuf.toString();
			// 关闭资源
			osw.close();
			in.close();
			huc.disconnect();

		} catch (Exception e) {
		}
		return rest;
		
	}

}
