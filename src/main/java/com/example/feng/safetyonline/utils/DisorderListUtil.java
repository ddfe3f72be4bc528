/*
 * Reorders a list in place by swapping mirrored positions.
 */
package com.example.feng.safetyonline.utils;

import java.util.List;

public class DisorderListUtil {
    /**
     * 根据list的长度，将前半部分奇数位的元素与后半部分对称位置的元素交换
     */
    public static <T> void sort(List<T> list){
        int len = list.size();
        T t;
        int change = len - 1;
        // For six items a to f, i=1 swaps indexes 1 and 4 and i=3 swaps 3 and 2. Lists of zero or
        // one item are left as they are.
        for (int i = 1; i < len / 2 + 1; i += 2) {
            t = list.get(i);
            list.set(i, list.get(change - i));
            list.set(change - i, t);
        }
    }

}
