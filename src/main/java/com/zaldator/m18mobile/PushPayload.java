/*
 * Protobuf-style message of thirteen optional fields, each with a has-flag that its setter raises.
 * writeTo and computeSerializedSize both walk the fields in field-number order and include a field
 * only when its flag is set, so the two must stay in step. readFields turns tags into setter calls
 * until the input ends or an unknown field is declined, and mergeFrom delegates to it.
 */
package com.zaldator.m18mobile;

import java.io.IOException;

public final class PushPayload extends ProtoBaseMessage {
  // int32 code = 1 [default = 0];
  public boolean hasCode;
  /**
   * Int fields default to 0 except level. A default value alone never marks a field as present.
   */
  public int code = 0;

  public boolean hasCode() {
    return hasCode;
  }

  public int getCode() {
    return code;
  }

  public PushPayload setCode(int value) {
    hasCode = true;
    code = value;
    return this;
  }

  // int64 timestamp = 2 [default = 0];
  public boolean hasTimestamp;
  public long timestamp = 0L;

  public boolean hasTimestamp() {
    return hasTimestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public PushPayload setTimestamp(long value) {
    hasTimestamp = true;
    timestamp = value;
    return this;
  }


  // string message = 3 [default = ""];
  public boolean hasMessage;
  /**
   * String fields start as empty strings rather than null, and the has-flag, not the value,
   * decides whether they are written.
   */
  public String message = "";

  public boolean hasMessage() {
    return hasMessage;
  }

  public String getMessage() {
    return message;
  }

  public PushPayload setMessage(String value) {
    hasMessage = true;
    message = value;
    return this;
  }

  // string data = 4 [default = ""];
  public boolean hasData;
  public String data = "";
  public boolean hasData() {
    return hasData;
  }

  public String getData() {
    return data;
  }

  public PushPayload setData(String value) {
    hasData = true;
    data = value;
    return this;
  }

  // string title = 5 [default = ""];
  public boolean hasTitle;
  public String title = "";
  public boolean hasTitle() {
    return hasTitle;
  }

  public String getTitle() {
    return title;
  }

  public PushPayload setTitle(String value) {
    hasTitle = true;
    title = value;
    return this;
  }

  // string subtitle = 6 [default = ""];
  public boolean hasSubtitle;
  public String subtitle = "";
  public boolean hasSubtitle() {
    return hasSubtitle;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public PushPayload setSubtitle(String value) {
    hasSubtitle = true;
    subtitle = value;
    return this;
  }

  /**
   * Resets only the subtitle field and its flag; every other field keeps its value and flag.
   */
  public PushPayload clear() {
    hasSubtitle = false;
    subtitle = "";
    return this;
  }

  // string body = 7 [default = ""];
  public boolean hasBody;
  public String body = "";
  public boolean hasBody() {
    return hasBody;
  }

  public String getBody() {
    return body;
  }

  public PushPayload setBody(String value) {
    hasBody = true;
    body = value;
    return this;
  }

  // int32 level = 8 [default = 1];
  public boolean hasLevel;
  /**
   * Only level defaults to 1, so getLevel returns 1 before any set or read, yet writeTo skips it
   * until hasLevel is true.
   */
  public int level = 1;
  public boolean hasLevel() {
    return hasLevel;
  }

  public int getLevel() {
    return level;
  }

  public PushPayload setLevel(int value) {
    hasLevel = true;
    level = value;
    return this;
  }

  // int32 priority = 9 [default = 0];
  public boolean hasPriority;
  public int priority = 0;
  public boolean hasPriority() {
    return hasPriority;
  }

  public int getPriority() {
    return priority;
  }

  public PushPayload setPriority(int value) {
    hasPriority = true;
    priority = value;
    return this;
  }

  // int32 type = 10 [default = 0];
  public boolean hasType;
  public int type = 0;
  public boolean hasType() {
    return hasType;
  }

  public int getType() {
    return type;
  }

  public PushPayload setType(int value) {
    hasType = true;
    type = value;
    return this;
  }

  // string url = 11 [default = ""];
  public boolean hasUrl;
  public String url = "";

  public boolean hasUrl() {
    return hasUrl;
  }

  public String getUrl() {
    return url;
  }

  public PushPayload setUrl(String value) {
    hasUrl = true;
    url = value;
    return this;
  }

  // int64 created_at = 12 [default = 0];
  public boolean hasCreatedAt;
  public long createdAt = 0L;
  public boolean hasCreatedAt() {
    return hasCreatedAt;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public PushPayload setCreatedAt(long value) {
    hasCreatedAt = true;
    createdAt = value;
    return this;
  }

  // int64 expire_time = 13 [default = 0];
  public boolean hasExpireTime;
  public long expireTime = 0L;
  public boolean hasExpireTime() {
    return hasExpireTime;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public PushPayload setExpireTime(long value) {
    hasExpireTime = true;
    expireTime = value;
    return this;
  }

  // cached result of computeSerializedSize(), -1 until computed
  public int serializedSize = -1;

  @Override
  public int getSerializedSize() {
    // The cached size is not reset by the setters, so the size is recomputed here to reflect the
    // fields as they are now.
    int size = computeSerializedSize();
    if (size < 0) {
      size = computeSerializedSize();
    }
    return size;
  }

  @Override
  public PushPayload mergeFrom(ProtoReader input) {
    // Reads into this instance. Fields found in the input overwrite current values and raise their
    // flags, and the rest keep what they had.
    return readFields(input);
  }

  @Override
  public void writeTo(ProtoWriter output) throws IOException {
    // A field whose flag is set is written even when it equals its default; for example,
    // setCode(0) still emits field 1.
    if (hasCode())
      output.writeInt32(1, getCode());

    if (hasTimestamp())
      output.writeInt64(2, getTimestamp());

    if (hasMessage())
      output.writeString(3, getMessage());

    if (hasData())
      output.writeString(4, getData());

    if (hasTitle())
      output.writeString(5, getTitle());

    if (hasSubtitle())
      output.writeString(6, getSubtitle());

    if (hasBody())
      output.writeString(7, getBody());

    if (hasLevel())
      output.writeInt32(8, getLevel());

    if (hasPriority())
      output.writeInt32(9, getPriority());

    if (hasType())
      output.writeInt32(10, getType());

    if (hasUrl())
      output.writeString(11, getUrl());

    if (hasCreatedAt())
      output.writeInt64(12, getCreatedAt());

    if (hasExpireTime())
      output.writeInt64(13, getExpireTime());
  }

  @Override
  public int computeSerializedSize() {
    // Uses the same flag tests and field numbers as writeTo, so the total matches the bytes
    // writeTo produces; a new field must be added to both.
    int size = 0;

    if (hasCode())
      size += ProtoWriter.computeInt32Size(1, getCode());

    if (hasTimestamp())
      size += ProtoWriter.computeInt64Size(2, getTimestamp());

    if (hasMessage())
      size += ProtoWriter.computeStringSize(3, getMessage());

    if (hasData())
      size += ProtoWriter.computeStringSize(4, getData());

    if (hasTitle())
      size += ProtoWriter.computeStringSize(5, getTitle());

    if (hasSubtitle())
      size += ProtoWriter.computeStringSize(6, getSubtitle());

    if (hasBody())
      size += ProtoWriter.computeStringSize(7, getBody());

    if (hasLevel())
      size += ProtoWriter.computeInt32Size(8, getLevel());

    if (hasPriority())
      size += ProtoWriter.computeInt32Size(9, getPriority());

    if (hasType())
      size += ProtoWriter.computeInt32Size(10, getType());

    if (hasUrl())
      size += ProtoWriter.computeStringSize(11, getUrl());

    if (hasCreatedAt())
      size += ProtoWriter.computeInt64Size(12, getCreatedAt());

    if (hasExpireTime())
      size += ProtoWriter.computeInt64Size(13, getExpireTime());

    // Each computation also stores the total in serializedSize.
    serializedSize = size;
    return size;
  }

  public PushPayload readFields(ProtoReader input) {
    while (true) {
      // A tag packs field number and wire type as number << 3 | type. A tag of 0 marks the end of
      // input and returns the message.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;

        // Wire type 0 is varint, used for the int32 and int64 fields, and type 2 is
        // length-delimited, used for strings. A known field number sent with another wire type
        // makes a different tag and falls to the default case.
        case 8:   // 1 << 3 | 0
          // Going through the setters raises each has-flag, so every field read in is written out
          // again by writeTo.
          setCode(input.readInt32());
          break;

        case 16:  // 2 << 3 | 0
          setTimestamp(input.readInt64());
          break;

        // A field seen twice keeps the later value, because each case simply overwrites.
        case 26:  // 3 << 3 | 2
          setMessage(input.readString());
          break;

        case 34:  // 4 << 3 | 2
          setData(input.readString());
          break;

        case 42:  // 5 << 3 | 2
          setTitle(input.readString());
          break;

        case 50:  // 6 << 3 | 2
          setSubtitle(input.readString());
          break;

        case 58:  // 7 << 3 | 2
          setBody(input.readString());
          break;

        case 64:  // 8 << 3 | 0
          setLevel(input.readInt32());
          break;

        case 72:  // 9 << 3 | 0
          setPriority(input.readInt32());
          break;

        case 80:   // 10 << 3 | 0
          setType(input.readInt32());
          break;

        case 90:   // 11 << 3 | 2
          setUrl(input.readString());
          break;

        case 96:  // 12 << 3 | 0
          setCreatedAt(input.readInt64());
          break;

        case 104: // 13 << 3 | 0
          setExpireTime(input.readInt64());
          break;

        default:
          // Tags not listed above go to parseUnknownField; when it returns false, parsing stops
          // and the fields read so far are kept.
          if (!parseUnknownField(input, tag))
            return this;
          break;
      }
    }
  }
}
