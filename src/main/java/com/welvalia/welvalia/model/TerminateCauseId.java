/*
 * Lists call termination causes. Gson reads and writes each one as the numeric string in its
 * @SerializedName, and value holds the same number for use in code.
 */
package com.welvalia.welvalia.model;

import com.google.gson.annotations.SerializedName;

public enum TerminateCauseId {
  @SerializedName("1") ANSWER(1),
  @SerializedName("2") BUSY(2),
  @SerializedName("3") NOANSWER(3),
  @SerializedName("4") CANCEL(4),
  @SerializedName("5") CONGESTION(5),
  @SerializedName("6") CHANUNAVAIL(6);
  public final int value;

  TerminateCauseId(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
