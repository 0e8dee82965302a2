/*
 * Checks that the ObjectMapper from the application injector turns JSON into model objects. It
 * verifies nested models and lists, key-to-field mapping, skipping of unknown keys, and nulls
 * leaving fields unset. It also checks that GraphQLSourceApplicationList and its items survive an
 * Android Parcel round trip. All JSON goes through read, so test strings use single quotes.
 */
package com.facebook.graphql.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphQLModelTest {
  /**
   * The mapper comes from the injector, so the tests exercise whatever deserializers are
   * registered there.
   */
  private final ObjectMapper mapper =
      FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(ObjectMapper.class);

  private <T> T read(String json, Class<T> type) throws IOException {
    // Every single quote becomes a double quote, so a test string value cannot contain an
    // apostrophe.
    return mapper.readValue(json.replace('\'', '"'), type);
  }

  @Test
  public void searchSuggestionsReadNestedModelsAndListsAndSkipUnknownKeys() throws IOException {
    // The 'unknown' key holds an object with a nested array, and 'extra' follows the edges. Both
    // have to be skipped whole without disturbing the fields read around them.
    GraphQLSearchSuggestionsConnection connection = read("{'edges':[{'category':'pages','subtext':'s',"
        + "'node':{'id':'1','query_title':'q','url':'fb://1','icon_image':{'uri':'img'},'unknown':{'a':[1]}}}],"
        + "'extra':1}", GraphQLSearchSuggestionsConnection.class);
    GraphQLSearchSuggestionsEdge edge = connection.edges.get(0);
    assertEquals("pages", edge.category);
    assertEquals("s", edge.subtext);
    // The 'url' key lands in urlString and 'query_title' in queryTitle, so the field names do not
    // copy the JSON keys.
    assertEquals("fb://1", edge.node.urlString);
    assertEquals("q", edge.node.queryTitle);
    assertEquals("img", edge.node.iconImage.uri);

    GraphQLSearchSuggestionSet set = read("{'suggestions':[{'id':'2'}]}", GraphQLSearchSuggestionSet.class);
    assertEquals("2", set.suggestions.get(0).id);
    // The connection deserializer reports only "edges" as its field, and 'extra' above is not
    // among them, which matches it being skipped.
    assertEquals(java.util.Collections.singleton("edges"), GraphQLSearchSuggestionsConnectionDeserializer.getJsonFields());
  }

  @Test
  public void everyDeserializerFillsItsFields() throws IOException {
    GraphQLPrivacyOptionsComposerConnection composer = read("{'edges':[{'is_primary':true,"
        + "'is_currently_selected':true,'option_type':'FRIENDS','node':{'name':'Friends'}}]}",
        GraphQLPrivacyOptionsComposerConnection.class);
    GraphQLPrivacyOptionsComposerEdge composerEdge = composer.edges.get(0);
    assertTrue(composerEdge.isPrimary && composerEdge.isCurrentlySelected);
    assertEquals("FRIENDS", composerEdge.optionType);
    assertEquals("Friends", composerEdge.node.name);

    GraphQLPrivacyOptionsContentConnection content = read("{'edges':[{'is_currently_selected':false,"
        + "'option_type':'ONLY_ME','node':{'name':'Only me'}}]}", GraphQLPrivacyOptionsContentConnection.class);
    assertFalse(content.edges.get(0).isCurrentlySelected);
    assertEquals("Only me", content.edges.get(0).node.name);

    GraphQLQuantity quantity = read("{'unit':'km','value':3}", GraphQLQuantity.class);
    assertEquals("km", quantity.unit);
    assertEquals(3, quantity.value);

    GraphQLSchoolClassExperience experience = read("{'id':'e','url':'fb://e','message':{'text':'hi'},"
        + "'owner':{'id':'o','name':'Ann'},'school_class':{'id':'c','does_viewer_like':true}}",
        GraphQLSchoolClassExperience.class);
    assertEquals("fb://e", experience.urlString);
    assertEquals("hi", experience.message.text);
    assertEquals("Ann", experience.owner.name);
    // does_viewer_like is read back through the doesViewerLike() accessor rather than a field.
    assertTrue(experience.schoolClass.doesViewerLike());

    GraphQLSimilarPagesConnection pages = read("{'nodes':[{'id':'p'}]}", GraphQLSimilarPagesConnection.class);
    assertEquals("p", pages.nodes.get(0).getId());

    // The JSON key is 'nodes' while the list lands in applications, so the key maps to a field
    // with a different name.
    GraphQLSourceApplicationList list = read("{'nodes':[{'id':'a','url':'u','name':'App',"
        + "'authorization_url':'auth'}]}", GraphQLSourceApplicationList.class);
    assertEquals("auth", list.applications.get(0).authorizationUrl);
    assertTrue(GraphQLSchoolClassExperienceDeserializer.getJsonFields().contains("school_class"));
  }

  @Test
  public void nullValuesLeaveTheirFieldsUnsetAndTheOtherKeysRead() throws IOException {
    // A null unit leaves the string null, and the value after it is still read as 5.
    GraphQLQuantity quantity = read("{'unit':null,'value':5}", GraphQLQuantity.class);
    assertNull(quantity.unit);
    assertEquals(5, quantity.value);
    // A null value leaves the numeric field at its default of 0.
    assertEquals(0, read("{'unit':'km','value':null}", GraphQLQuantity.class).value);
    // A null list stays null instead of becoming an empty list.
    assertNull(read("{'edges':null}", GraphQLSearchSuggestionsConnection.class).edges);
    // The first edge has a null category and the second a null node. Reading element 1 shows a
    // null in one element does not shift the next: category is still "x".
    GraphQLSearchSuggestionsEdge edge = read("{'edges':[{'category':null,'subtext':'y'},{'category':'x','node':null}]}",
        GraphQLSearchSuggestionsConnection.class).edges.get(1);
    assertEquals("x", edge.category);
    assertNull(edge.node);
  }

  @Test
  public void sourceApplicationsSurviveAParcel() throws IOException {
    GraphQLSourceApplicationList list = read("{'nodes':[{'id':'a','url':'u','name':'App',"
        + "'authorization_url':'auth'},{'id':'b'}]}", GraphQLSourceApplicationList.class);
    Parcel parcel = Parcel.obtain();
    list.writeToParcel(parcel, 0);
    // Writing leaves the position at the end, so it is rewound to 0 before createFromParcel reads.
    parcel.setDataPosition(0);
    GraphQLSourceApplicationList copy = GraphQLSourceApplicationList.CREATOR.createFromParcel(parcel);
    assertEquals(2, copy.applications.size());
    assertEquals("App", copy.applications.get(0).name);
    assertEquals("auth", copy.applications.get(0).authorizationUrl);
    // The second application had only an id, and after the round trip its url reads as "" rather
    // than null.
    assertEquals("", copy.applications.get(1).url);

    Parcel arrays = Parcel.obtain();
    // Two typed arrays are written one after the other and must be read back in the same order,
    // because a Parcel is read sequentially.
    arrays.writeTypedArray(copy.applications.toArray(new GraphQLSourceApplication[0]), 0);
    arrays.writeTypedArray(new GraphQLSourceApplicationList[] {copy}, 0);
    arrays.setDataPosition(0);
    assertEquals("b", arrays.createTypedArray(GraphQLSourceApplication.CREATOR)[1].id);
    assertEquals(2, arrays.createTypedArray(GraphQLSourceApplicationList.CREATOR)[0].applications.size());
  }
}
