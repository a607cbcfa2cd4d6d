package com.ralrovex.android.fusion.food;

/**
 * Plain mutable holder of text fields. Nothing is validated, so every field stays null until its
 * setter is called, and setters accept null.
 */
public final class FoodRecord {
  
  private String name;
  private String startDate;
  private String tag;
  private String keyword;
  private String label;
  private String type;
  private String source;
  private String memo;
  private String note;

  private String code;
  
  /**
   * Getters return the stored reference as is, which can be null when no setter ran.
   */
  public final String getName() {
    return this.name;
  }
  
  public final void setName(String param) {
    this.name = param;
  }
  
  public final String getStartDate() {
    return this.startDate;
  }
  
  public final void setStartDate(String param) {
    this.startDate = param;
  }
  
  public final String getTag() {
    return this.tag;
  }
  
  public final void setTag(String param) {
    this.tag = param;
  }
  
  public final String getLabel() {
    return this.label;
  }
  
  public final void setLabel(String param) {
    this.label = param;
  }

  public final String getType() {
    return this.type;
  }
  
  public final void setType(String param) {
    this.type = param;
  }
  
  public final String getMemo() {
    return this.memo;
  }
  
  public final void setMemo(String param) {
    this.memo = param;
  }
  
  public final void setNote(String param) {
    this.note = param;
  }
  
  public final void setSource(String param) {
    this.source = param;
  }
  
  public final void setKeyword(String param) {
    this.keyword = param;
  }
  
  public final void setCode(String param) {
    this.code = param;
  }
  
}
