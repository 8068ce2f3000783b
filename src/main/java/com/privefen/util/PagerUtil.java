/*
 * Derives a page number from an item count and a page size.
 */
package com.privefen.util;

public class PagerUtil {

    /**
     * onePageSize must not be 0. With 10 per page, 0 items give 1, 20 give 3, and 25 give 1 + 2 +
     * 1 = 4.
     */
    public static int getPageNo(int currentPageSize, int onePageSize){
        int pageNo = 1;
        if (currentPageSize > 0) {
            pageNo = pageNo + currentPageSize / onePageSize;
        }
        if (currentPageSize % onePageSize > 0) {
            pageNo = pageNo + 1;
        }
        return pageNo;
    }
}
