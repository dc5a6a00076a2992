/*
 * Declares an empty book-recommendation type with no fields or methods.
 */
package com.ralnelin.free.domain;

public class BookRecommend {
}
