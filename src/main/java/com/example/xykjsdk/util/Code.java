/*
 * Keeps one shared generator, so the text read by getCode belongs to the most recent createBitmap
 * call from any caller; getCode is null until the first call. Each call picks four symbols from an
 * alphabet that leaves out 0, 1, i, l and o. It draws them in random dark colours on a white 120
 * by 48 bitmap, then crosses them with three random lines.
 */
package com.example.xykjsdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture captcha: draws random digits and lower-case letters (what its callers compare with) over noise lines; getCode() is the text last drawn.
 */
public class Code {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static final int LENGTH = 4;
    private static final int LINES = 3;
    private static Code instance;
    private final Random random = new Random();
    private String code;

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // x is 10 + i * 100 / 4 in integer arithmetic, so the symbols start at 10, 35, 60 and
            // 85; the baseline is 33.6, moved by -4 to +3.
            canvas.drawText(code.substring(i, i + 1), 10 + i * (WIDTH - 20) / LENGTH, HEIGHT * 0.7f + random.nextInt(8) - 4, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, keeping text and lines dark enough to stand out on white.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
