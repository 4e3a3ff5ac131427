/*
 * Produces random verification text from one of six character sets. It also draws a given text
 * into an RGB image with a background, random interference lines and evenly spaced characters,
 * using one shared Random.
 */
package gp.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Random;

/** 验证码：文本和图片 */
public class VerifyCode {
	private static final String[] CHARS = { "0123456789", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "0123456789abcdefghijklmnopqrstuvwxyz",
			"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" };
	private static final Random random = new Random();

	/**
	 * @param type 0数字 1大写字母 2数字和小写字母 3数字和大写字母 4大小写字母 5数字和大小写字母
	 * @param length 长度
	 * @param excludeChars 排除的字符
	 */
	public static String generateTextCode(int type, int length, String excludeChars) {
		// A type outside 0 to 5 falls back to digits only.
		String chars = CHARS[(type < 0 || type >= CHARS.length) ? 0 : type];
		StringBuilder sb = new StringBuilder();
		// Draws random characters and drops the excluded ones until the length is reached. For
		// example, type 0 with excludeChars "01" keeps only 2 to 9, and a length of 0 or less
		// gives an empty string.
		while (sb.length() < length) {
			char c = chars.charAt(random.nextInt(chars.length()));
			if (excludeChars == null || excludeChars.indexOf(c) < 0) sb.append(c);
		}
		return sb.toString();
	}

	/** 生成验证码图片，lineColor为null时干扰线颜色随机 */
	public static BufferedImage generateImageCode(String textCode, int width, int height, int interLine, boolean randomLocation,
			Color backColor, Color foreColor, Color lineColor) {
		BufferedImage bim = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = bim.getGraphics();
		g.setColor(backColor == null ? new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)) : backColor);
		g.fillRect(0, 0, width, height);
		for (int i = 0; i < interLine; i++) {
			g.setColor(lineColor == null ? new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)) : lineColor);
			g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
		}
		int fsize = (int) (height * 0.8);
		g.setFont(new Font("Default", Font.PLAIN, fsize));
		g.setColor(foreColor == null ? Color.BLACK : foreColor);
		// Each character gets a slot of width/(n+1) and is drawn at step/2 + i*step; e.g. width
		// 100 and 4 characters give x = 10, 30, 50 and 70.
		int step = width / (textCode.length() + 1);
		for (int i = 0; i < textCode.length(); i++) {
			// The font is 80% of the height: height 30 gives size 24 and a fixed baseline of 25,
			// or a random baseline from 24 to 27.
			int y = randomLocation ? fsize - random.nextInt(height - fsize + 1) / 2 + (height - fsize) / 2 : (height + fsize) / 2 - 2;
			g.drawString(String.valueOf(textCode.charAt(i)), step / 2 + i * step, y);
		}
		g.dispose();
		return bim;
	}
}
