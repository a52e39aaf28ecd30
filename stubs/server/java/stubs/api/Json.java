// Stand-in for the app's own API server (which can't be had here): the small JSON writer of its
// replies and the reader of its seed file. Objects are Json.Obj (keys in insertion order), arrays
// are Lists, scalars are Strings and numbers.
package stubs.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	/** A JSON object that leaves out keys whose value is null, so absent values are never sent. */
	static final class Obj extends LinkedHashMap<String, Object> {
		Obj with(String key, Object value) {
			if (value != null) {
				put(key, value);
			}
			return this;
		}

		String str(String key) {
			Object v = get(key);
			return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v)
					? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
		}

		double num(String key) {
			Object v = get(key);
			return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble((String) v);
		}

		@SuppressWarnings("unchecked")
		List<Object> list(String key) {
			Object v = get(key);
			return v == null ? new ArrayList<>() : (List<Object>) v;
		}
	}

	/** Writes the value; characters outside ASCII are escaped, so any decoder reads the reply. */
	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(value, sb);
		return sb.toString();
	}

	private static void write(Object value, StringBuilder sb) {
		if (value instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(sep);
				write(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
				sep = ",";
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<?>) value) {
				sb.append(sep);
				write(o, sb);
				sep = ",";
			}
			sb.append(']');
		} else if (value instanceof Number) {
			sb.append(value);
		} else {
			// A null or a Boolean also reaches this branch and is written as quoted text such as
			// "null" or "true", not as a bare JSON literal.
			sb.append('"');
			for (char c : String.valueOf(value).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7e) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	/** Reads one JSON value (numbers become Double, true/false/null stay as text). */
	static Object parse(String text) {
		int[] pos = {0};
		return read(text, pos);
	}

	private static Object read(String s, int[] pos) {
		skip(s, pos);
		char c = s.charAt(pos[0]);
		if (c == '{') {
			Obj obj = new Obj();
			pos[0]++;
			skip(s, pos);
			while (s.charAt(pos[0]) != '}') {
				String key = (String) read(s, pos);
				skip(s, pos);
				pos[0]++; // ':'
				obj.put(key, read(s, pos));
				skip(s, pos);
				if (s.charAt(pos[0]) == ',') {
					pos[0]++;
					skip(s, pos);
				}
			}
			pos[0]++;
			return obj;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			pos[0]++;
			skip(s, pos);
			while (s.charAt(pos[0]) != ']') {
				list.add(read(s, pos));
				skip(s, pos);
				if (s.charAt(pos[0]) == ',') {
					pos[0]++;
					skip(s, pos);
				}
			}
			pos[0]++;
			return list;
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (pos[0]++; s.charAt(pos[0]) != '"'; pos[0]++) {
				char ch = s.charAt(pos[0]);
				if (ch == '\\') {
					ch = s.charAt(++pos[0]);
					if (ch == 'u') {
						ch = (char) Integer.parseInt(s.substring(pos[0] + 1, pos[0] + 5), 16);
						pos[0] += 4;
					} else if (ch == 'n') {
						ch = '\n';
					} else if (ch == 't') {
						ch = '\t';
					}
				}
				sb.append(ch);
			}
			pos[0]++;
			return sb.toString();
		}
		int start = pos[0];
		while (pos[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(pos[0])) < 0) {
			pos[0]++;
		}
		String word = s.substring(start, pos[0]);
		return Character.isLetter(word.charAt(0)) ? word : Double.valueOf(word);
	}

	private static void skip(String s, int[] pos) {
		while (Character.isWhitespace(s.charAt(pos[0]))) {
			pos[0]++;
		}
	}
}
