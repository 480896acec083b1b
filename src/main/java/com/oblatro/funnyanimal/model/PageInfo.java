/*
 * Plain holder for total and per-page result counts, kept as strings; nothing here parses them.
 */
package com.oblatro.funnyanimal.model;

public class PageInfo {
    public String totalResults;
    public String resultsPerPage;
}
