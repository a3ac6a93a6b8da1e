/*
 * Builds an 8-character decimal string. The loop rerolls zeros so the first digit is 1–9, and the
 * remaining seven are 0–9.
 */
package com.fenlatec.media.utils;

import java.util.Random;

/**
 * 生成8位数随机号
 */
public class RandomNumber {

    /**
     * generate random digits
     * @return String
     */
    public static String randomDigits() {
        int startNum = 0;
        String randomNumber;
        Random rand = new Random();
        do{
            startNum = rand.nextInt(10);
        }while (startNum<=0);

        randomNumber = startNum + "";

        for (int i = 0; i < 7; i++) {//得到剩下7位数
            randomNumber+=rand.nextInt(10);
        }
        return randomNumber;
    }
}
