/*
 * Holds one device entry as strings: id, model and type, its TCP host, port and SSL setting,
 * software and firmware versions, registration date and alias. Only id, model, type and the three
 * TCP fields have getters; the other fields can only be written.
 */
package com.ralrovex.android.fusion.food;

/**
 * Plain mutable holder of text fields. Nothing is validated, so every field stays null until its
 * setter is called, and setters accept null.
 */
public final class DeviceInfo {
  
  private String deviceId;
  private String modelName;
  private String tcpSsl;
  private String firmwareVersion;
  /**
   * ServerReply.findDeviceByType compares this value with equals, so a null type never matches.
   */
  private String deviceType;
  /**
   * Kept as text; turning it into a port number is left to whoever reads it.
   */
  private String tcpPort;
  private String softwareVersion;
  private String tcpHost;
  private String registeredDate;

  private String alias;
  
  /**
   * Getters return the stored reference as is, which can be null when no setter ran.
   */
  public final String getDeviceId() {
    return this.deviceId;
  }
  
  public final void setDeviceId(String param) {
    this.deviceId = param;
  }
  
  public final String getModelName() {
    return this.modelName;
  }
  
  public final void setModelName(String param) {
    this.modelName = param;
  }
  
  public final String getTcpSsl() {
    return this.tcpSsl;
  }
  
  public final void setTcpSsl(String param) {
    this.tcpSsl = param;
  }
  
  public final String getDeviceType() {
    return this.deviceType;
  }
  
  public final void setDeviceType(String param) {
    this.deviceType = param;
  }

  public final String getTcpPort() {
    return this.tcpPort;
  }
  
  public final void setTcpPort(String param) {
    this.tcpPort = param;
  }
  
  public final String getTcpHost() {
    return this.tcpHost;
  }
  
  public final void setTcpHost(String param) {
    this.tcpHost = param;
  }
  
  public final void setRegisteredDate(String param) {
    this.registeredDate = param;
  }
  
  public final void setSoftwareVersion(String param) {
    this.softwareVersion = param;
  }
  
  public final void setFirmwareVersion(String param) {
    this.firmwareVersion = param;
  }
  
  public final void setAlias(String param) {
    this.alias = param;
  }
  
}
