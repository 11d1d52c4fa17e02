/*
 * Declares an empty adapter class with no members or behaviour.
 */
package com.belvino.adapter;

public class MyEventFoodMenuPagerAdapter {}
