// Stand-in for the photo filters library's Filter (not served by any registry here): an empty
// filter, which leaves a photo as it is.
package com.zomato.photofilters.imageprocessors;

public class Filter {

    public Filter() {
    }
}
