package com.zaldavia.yixin.android.entity;

/**
 * The same order as CustomerOrder, under the name the user's order screen reads.
 */
public class OrderInfo extends CustomerOrder {
}
