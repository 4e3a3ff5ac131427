package DBstep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the server-side message class of the commercial Goldgrid Office-editing browser
 * control (DBstep.iMsgServer2000), which no registry serves. Written from its callers
 * (GoldServlet, TestController): only the members they call, with a message format of its own.
 *
 * A message (request body and reply alike) is:
 * <pre>
 * "&lt;text bytes&gt; &lt;error bytes&gt; &lt;body bytes&gt;\n"   one ASCII line of three decimal byte counts
 * text section   UTF-8, one field a line: name=value ("\" escapes "\", "=", CR as \r, LF as \n)
 * error section  UTF-8 error/status text ("" = OK)
 * body section   the raw file body (none when its count is 0)
 * </pre>
 * The client posts it with a non-form content type (e.g. application/octet-stream) and puts
 * the servlet's "method" in the query string.
 */
public class iMsgServer2000 {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public int BuffSize;
	private Map<String, String> fields = new LinkedHashMap<String, String>();
	private String error = "";
	private byte[] body;

	public void Load(HttpServletRequest req) throws IOException {
		InputStream in = req.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		byte[] data = buf.toByteArray();
		BuffSize = data.length;
		if (data.length == 0)
			return;
		int nl = 0;
		while (nl < data.length && data[nl] != '\n')
			nl++;
		String[] len = new String(data, 0, nl, UTF8).trim().split(" +");
		int textEnd = nl + 1 + Integer.parseInt(len[0]);
		int errorEnd = textEnd + Integer.parseInt(len[1]);
		int bodyEnd = errorEnd + Integer.parseInt(len[2]);
		if (bodyEnd > data.length)
			throw new IOException("iMsgServer2000: message shorter than its header says");
		for (String line : new String(data, nl + 1, textEnd - nl - 1, UTF8).split("\n")) {
			if (line.length() > 0)
				parseField(line);
		}
		error = new String(data, textEnd, errorEnd - textEnd, UTF8);
		body = bodyEnd > errorEnd ? Arrays.copyOfRange(data, errorEnd, bodyEnd) : null;
	}

	public void Send(HttpServletResponse resp) throws IOException {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet())
			text.append(escape(e.getKey())).append('=').append(escape(e.getValue())).append('\n');
		byte[] t = text.toString().getBytes(UTF8);
		byte[] er = error.getBytes(UTF8);
		byte[] bd = body == null ? new byte[0] : body;
		byte[] head = (t.length + " " + er.length + " " + bd.length + "\n").getBytes(UTF8);
		resp.setContentType("application/octet-stream");
		resp.setContentLength(head.length + t.length + er.length + bd.length);
		OutputStream out = resp.getOutputStream();
		out.write(head);
		out.write(t);
		out.write(er);
		out.write(bd);
		out.flush();
	}

	public String GetMsgByName(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	public void SetMsgByName(String name, String value) {
		fields.put(name, value == null ? "" : value);
	}

	public int GetFieldCount() {
		return fields.size();
	}

	public String GetFieldName(int index) {
		return new ArrayList<String>(fields.keySet()).get(index);
	}

	public void MsgTextClear() {
		fields.clear();
	}

	public void MsgError(String error) {
		this.error = error == null ? "" : error;
	}

	public void MsgFileBody(byte[] body) {
		this.body = body;
	}

	public byte[] MsgFileBody() {
		return body;
	}

	private void parseField(String line) {
		StringBuilder sb = new StringBuilder();
		String name = null;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '\\' && i + 1 < line.length()) {
				c = line.charAt(++i);
				sb.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
			} else if (c == '=' && name == null) {
				name = sb.toString();
				sb.setLength(0);
			} else
				sb.append(c);
		}
		if (name == null)
			fields.put(sb.toString(), "");
		else
			fields.put(name, sb.toString());
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("=", "\\=").replace("\r", "\\r").replace("\n", "\\n");
	}
}
