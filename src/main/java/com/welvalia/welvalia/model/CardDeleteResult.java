package com.welvalia.welvalia.model;

/**
 * Response type for deleting the saved card; its body content is not read.
 */
public class CardDeleteResult {
}
