package com.lorvono.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络服务替代品的内存数据：每张表是一列记录，按编号从小到大排列，由 seed.txt 填充。
 * seed.txt 每行一条记录："表名<TAB>键=值<TAB>…"，第一个键是记录的编号。
 */
class Store {
	/** 各表的编号键。 */
	private static final String[] IDS = { "user", "uid", "cat", "catid", "forum", "fid", "label", "name",
			"article", "aid", "thread", "tid", "post", "pid", "comment", "cid", "event", "blogid",
			"channel", "fid", "feedback", "id", "site", "name" };

	private final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();

	/** 上传的商品图片，键是图片路径 "upload/<tid>.jpg"。 */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	Store(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\t");
			Row row = new Row();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
			list(parts[0]).add(row);
		}
		reader.close();
	}

	List<Row> list(String table) {
		List<Row> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<Row>();
			tables.put(table, rows);
		}
		return rows;
	}

	static String idKey(String table) {
		for (int i = 0; i < IDS.length; i += 2) {
			if (IDS[i].equals(table)) {
				return IDS[i + 1];
			}
		}
		return "id";
	}

	/** 新记录取最大编号加一，放在表尾。 */
	Row add(String table, Row row) {
		String key = idKey(table);
		int id = 0;
		for (Row r : list(table)) {
			id = Math.max(id, r.num(key));
		}
		Row stored = new Row();
		stored.put(key, String.valueOf(id + 1));
		row.remove(key);
		stored.putAll(row);
		list(table).add(stored);
		return stored;
	}

	/** 按编号找一条记录，没有时为 null。 */
	Row get(String table, String id) {
		return find(table, idKey(table), id);
	}

	Row find(String table, String key, String value) {
		for (Row r : list(table)) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** 满足每对 "键, 值" 的记录，新的在前；值为 null 的一对不参与筛选。 */
	List<Row> select(String table, String... keyValues) {
		List<Row> rows = new ArrayList<Row>();
		List<Row> all = list(table);
		for (int i = all.size() - 1; i >= 0; i--) {
			Row r = all.get(i);
			boolean match = true;
			for (int k = 0; k < keyValues.length; k += 2) {
				if (keyValues[k + 1] != null && !r.get(keyValues[k]).equals(keyValues[k + 1])) {
					match = false;
				}
			}
			if (match) {
				rows.add(r);
			}
		}
		return rows;
	}

	int count(String table, String key, String value) {
		return select(table, key, value).size();
	}

	/** 一条记录：缺的键读作空串。 */
	static class Row extends LinkedHashMap<String, String> {
		@Override
		public String get(Object key) {
			String value = super.get(key);
			return value == null ? "" : value;
		}

		/** 整数值，不是整数时为 0。 */
		int num(String key) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** 计数加一，例如浏览数。 */
		void increment(String key) {
			put(key, String.valueOf(num(key) + 1));
		}
	}
}
