/*
 * Evaluates an arithmetic expression by recursive descent over a shared cursor pos. sum handles +
 * and -, product handles * and /, and factor handles unary minus, parentheses and numbers. Each
 * level calls the next for its operands, which gives * and / priority over + and -. conversion
 * builds a parser, evaluates, and rejects the string if anything is left unread.
 */
package com.bralaren.tiezhong.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 计算四则运算表达式 (+ - * / 和括号), 如保费公式 "1000.0*0.003+2".
 * 用 BigDecimal 计算, 表达式有误时抛 NumberFormatException.
 */
public class Calculator {

	private final String expr;
	private int pos;

	private Calculator(String expr) {
		// Spaces are stripped once here, so no parsing step needs to skip them.
		this.expr = expr.replace(" ", "");
	}

	public static double conversion(String expr) {
		Calculator c = new Calculator(expr);
		BigDecimal value = c.sum();
		// Unread text means the tail did not parse. For example, "2)" stops before ")" and is
		// rejected.
		if (c.pos != c.expr.length()) {
			throw new NumberFormatException("表达式有误:" + expr);
		}
		return value.doubleValue();
	}

	private BigDecimal sum() {
		BigDecimal value = product();
		while (pos < expr.length() && (expr.charAt(pos) == '+' || expr.charAt(pos) == '-')) {
			// The loop folds from left to right, so "10-2-3" gives (10-2)-3 = 5.
			value = expr.charAt(pos++) == '+' ? value.add(product()) : value.subtract(product());
		}
		return value;
	}

	private BigDecimal product() {
		BigDecimal value = factor();
		while (pos < expr.length() && (expr.charAt(pos) == '*' || expr.charAt(pos) == '/')) {
			// Division is rounded to DECIMAL64 (16 digits), so 1/3 gives 0.3333333333333333
			// instead of throwing ArithmeticException for a non-terminating result.
			value = expr.charAt(pos++) == '*' ? value.multiply(factor()) : value.divide(factor(), MathContext.DECIMAL64);
		}
		return value;
	}

	private BigDecimal factor() {
		if (pos < expr.length() && expr.charAt(pos) == '-') {
			pos++;
			return factor().negate();
		}
		if (pos < expr.length() && expr.charAt(pos) == '(') {
			pos++;
			BigDecimal value = sum();
			if (pos >= expr.length() || expr.charAt(pos++) != ')') {
				throw new NumberFormatException("表达式有误:" + expr);
			}
			return value;
		}
		int start = pos;
		while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
			pos++;
		}
		// When no digit is found, for example in "" or "*2", the substring is empty and BigDecimal
		// throws NumberFormatException. A trace of "1000.0*0.003+2": 1000.0 * 0.003 = 3.0000, plus
		// 2 gives 5.0000, returned as 5.0.
		return new BigDecimal(expr.substring(start, pos));
	}
}
