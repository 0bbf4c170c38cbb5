package com.torvorio.home.online.provider;

public class SelectionUtils {
	public static String buildSelection(String name, String[] values) {
		StringBuilder result = new StringBuilder();

		for (int i = values.length - 1; i >= 0; i--) {
			// single quotes inside the value are doubled to keep the literal intact
			result.append(name).append("='")
					.append(String.valueOf(values[i]).replace("'", "''"))
					.append("'");

			if (i > 0)
				result.append(" OR ");
		}

		return result.toString();
	}
}
