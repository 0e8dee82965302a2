/*
 * Holds one application's id, url, name and authorization URL as final strings that can be read
 * from JSON, tagged for wire protobuf, and sent through an Android Parcel. The no-argument
 * constructor fills every field with an empty string. The Parcel constructor and writeToParcel
 * must handle the four fields in the same order, and CREATOR joins them so Android can rebuild
 * instances.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The annotation routes Jackson to GraphQLSourceApplicationDeserializer, not to default bean
 * handling.
 */
@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLSourceApplicationDeserializer.class)
public class GraphQLSourceApplication
    implements Parcelable {
  @JsonProperty("id")
  @ProtoField(
    label = Message.Label.OPTIONAL,
    type = Message.Datatype.STRING,
    tag = 1
  )
  public final String id;
  /**
   * Proto tags 1 to 4 name the fields on the wire, so they must not be reused or renumbered.
   */
  @JsonProperty("url")
  @ProtoField(
    label = Message.Label.OPTIONAL,
    type = Message.Datatype.STRING,
    tag = 2
  )
  public final String url;
  @JsonProperty("name")
  @ProtoField(
    label = Message.Label.OPTIONAL,
    type = Message.Datatype.STRING,
    tag = 3
  )
  public final String name;
  @JsonProperty("authorization_url")
  @ProtoField(
    label = Message.Label.OPTIONAL,
    type = Message.Datatype.STRING,
    tag = 4
  )
  public final String authorizationUrl;

  /**
   * Gives each final field a non-null starting value.
   */
  public GraphQLSourceApplication() {
    id = "";
    url = "";
    name = "";
    authorizationUrl = "";
  }

  @Override
  public int describeContents() { return 0; }

  /**
   * Reads the fields in the order writeToParcel writes them: id, url, name, authorizationUrl.
   * Changing either order puts values in the wrong fields.
   */
  public GraphQLSourceApplication(Parcel in) {
    id = in.readString();
    url = in.readString();
    name = in.readString();
    authorizationUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(url);
    dest.writeString(name);
    dest.writeString(authorizationUrl);

  }

  /**
   * Android finds this factory by the static field name CREATOR, so the field must keep that name.
   */
  public static final Parcelable.Creator<GraphQLSourceApplication> CREATOR = new Parcelable.Creator<GraphQLSourceApplication>() {
    @Override
    public GraphQLSourceApplication createFromParcel(Parcel in) {
      return new GraphQLSourceApplication(in);
    }
    @Override
    public GraphQLSourceApplication[] newArray(int size) {
      return new GraphQLSourceApplication[size];
    }
  };
}
