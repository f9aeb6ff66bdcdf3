// Stand-in for the Amazon store's catalogue item (a billing service, not rebuilt); only named.
package com.amazon.inapp.purchasing;

public class Item {
}
