/*
 * Wraps a list of GraphQLSourceApplication read from the JSON key "nodes" into the field
 * applications, and can pass it through an Android Parcel. The no-argument constructor starts with
 * an empty ArrayList. writeToParcel writes the list, the Parcel constructor reads it back, and
 * CREATOR lets Android rebuild it.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.Lists;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLSourceApplicationListDeserializer.class)
public class GraphQLSourceApplicationList implements Parcelable {
  /**
   * The JSON key "nodes" and the field name applications differ, and the deserializer pairs them.
   */
  @JsonProperty("nodes")
  @ProtoField(
    label = Message.Label.REPEATED,
    type = Message.Datatype.MESSAGE,
    tag = 1
  )
  public final List<GraphQLSourceApplication> applications;

  public GraphQLSourceApplicationList() {
    // Starts as an empty, mutable list rather than null.
    applications = Lists.newArrayList();
  }

  public GraphQLSourceApplicationList(Parcel in) {
    // Uses GraphQLSourceApplication's class loader so Parcel can unmarshal each Parcelable
    // element; the result is an ArrayList.
    applications = in.readArrayList(GraphQLSourceApplication.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the whole list as one value, which the Parcel constructor reads back with
    // readArrayList.
    dest.writeList(applications);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks this factory up by the name CREATOR when it unparcels the class.
   */
  public static final Parcelable.Creator<GraphQLSourceApplicationList> CREATOR = 
      new Parcelable.Creator<GraphQLSourceApplicationList>() {
    @Override
    public GraphQLSourceApplicationList createFromParcel(Parcel in) {
      return new GraphQLSourceApplicationList(in);
    }
    @Override
    public GraphQLSourceApplicationList[] newArray(int size) {
      return new GraphQLSourceApplicationList[size];
    }
  };
}
