/*
 * Tests TypeInfo by reading a sample service type element and checking its getters, its JSON
 * output and its XML round trip, and how the type CLSID is chosen between the object factory and
 * the PROGID. Each test parses XML through parse and builds the instance through read, so all
 * cases share one element name and one way of constructing.
 */
package com.esri.arcgis.discovery.servicelib.type;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TypeInfoTest
{
  /**
   * Tag names mix cases (name, DISPLAYNAME, deprecated) and the Info block holds whitespace and a
   * comment. The tests therefore expect tags to match without regard to case, TRUE to be taken as
   * true, and only element children to be kept in the maps.
   */
  private static final String XML =
      "<ServiceType>\n"
    + "  <name>MapServer</name>\n"
    + "  <DISPLAYNAME>Map Service</DISPLAYNAME>\n"
    + "  <PROGID>esriCarto.MapServer</PROGID>\n"
    + "  <Description>Draws maps</Description>\n"
    + "  <CfgFactoryPROGID>esriCarto.MapServerConfigurationFactory</CfgFactoryPROGID>\n"
    + "  <ObjectFactoryCLSID>esriCarto.MapServerFactory</ObjectFactoryCLSID>\n"
    + "  <AllowedUploadFileTypes>sd,msd</AllowedUploadFileTypes>\n"
    + "  <MaxUploadFileSize>1024</MaxUploadFileSize>\n"
    + "  <Private>true</Private>\n"
    + "  <deprecated>TRUE</deprecated>\n"
    + "  <Info>\n    <WebEnabled>true</WebEnabled>\n    <!-- skipped -->\n  </Info>\n"
    + "  <Properties><MaxRecordCount>1000</MaxRecordCount></Properties>\n"
    + "  <Resources><Icon>map.png</Icon></Resources>\n"
    + "</ServiceType>";

  /**
   * Parses the string as UTF-8 bytes and returns its root element.
   */
  private static Element parse(String xml) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
  }

  private static TypeInfo read(Element element) throws Exception
  {
    // Builds every instance under the fixed tag name ServiceType through an empty anonymous
    // subclass.
    return new TypeInfo("ServiceType", element) {};
  }

  /**
   * Checks the fields that survive the XML round trip; the object factory and the private and
   * deprecated flags are checked separately.
   */
  private static void assertSameDescription(TypeInfo type)
  {
    assertEquals("MapServer", type.getName());
    assertEquals("Map Service", type.getDisplayName());
    assertEquals("Draws maps", type.getDescription());
    assertEquals("esriCarto.MapServerConfigurationFactory", type.getConfigFactoryCLSID());
    assertEquals("sd,msd", type.getAllowedUploadFileTypes());
    // The text 1024 is expected back as a long.
    assertEquals(1024L, type.getMaxUploadFileSize());
    assertEquals(Collections.singletonMap("WebEnabled", "true"), type.getAllInfoProperties());
    assertEquals(Collections.singletonMap("MaxRecordCount", "1000"), type.getAllTypeProperties());
    assertEquals(Collections.singletonMap("Icon", "map.png"), type.getAllResourceProperties());
  }

  @Test
  public void readsEveryFieldFromXML() throws Exception
  {
    TypeInfo type = read(parse(XML));
    assertSameDescription(type);
    assertEquals("esriCarto.MapServerFactory", type.getObjectFactoryCLSID());
    assertTrue(type.isPrivate());
    assertTrue(type.isDeprecated());
    // Once the object factory is cleared, the type CLSID is expected to fall back to the PROGID
    // value.
    type.setObjectFactoryCLSID("");
    assertEquals("esriCarto.MapServer", type.getTypeCLSID());
  }

  @Test
  public void rejectsMissingNameAndNullArguments() throws Exception
  {
    try {
      // The element has a DisplayName but no Name, so construction must fail with exactly this
      // message.
      read(parse("<ServiceType><DisplayName>Map Service</DisplayName></ServiceType>"));
      fail();
    } catch (Exception e) {
      assertEquals("Name is not specified", e.getMessage());
    }
    try {
      read(null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      new TypeInfo(null, parse(XML)) {};
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void writesJSON() throws Exception
  {
    JSONObject json = read(parse(XML)).toJSON();
    assertEquals("MapServer", json.getString("Name"));
    assertEquals("Map Service", json.getString("DisplayName"));
    // When an object factory is present, CLSID is that factory's value with a trailing asterisk,
    // not the PROGID.
    assertEquals("esriCarto.MapServerFactory*", json.getString("CLSID"));
    assertEquals("Draws maps", json.getString("Description"));
    assertEquals("esriCarto.MapServerConfigurationFactory", json.getString("CfgFactoryPROGID"));
    assertEquals("esriCarto.MapServerFactory", json.getString("ObjectFactoryCLSID"));
    assertEquals(1024L, json.getLong("MaxUploadFileSize"));
    assertEquals("sd,msd", json.getString("AllowedUploadFileTypes"));
    assertEquals("true", json.getJSONObject("Info").getString("WebEnabled"));
    assertEquals("1000", json.getJSONObject("Properties").getString("MaxRecordCount"));
    assertEquals("map.png", json.getJSONObject("Resources").getString("Icon"));

    // A type with only a name must leave out the optional factory keys rather than write them
    // empty.
    json = read(parse("<ServiceType><Name>MapServer</Name></ServiceType>")).toJSON();
    assertFalse(json.has("CfgFactoryPROGID"));
    assertFalse(json.has("ObjectFactoryCLSID"));
  }

  @Test
  public void writesXMLThatReadsBack() throws Exception
  {
    TypeInfo type = read(parse(XML));
    // Dropping the object factory makes the copy's type CLSID depend on the PROGID having been
    // written and read back.
    type.setObjectFactoryCLSID(null);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    TypeInfo copy = read(type.toXMLElement(doc));
    assertSameDescription(copy);
    assertEquals("esriCarto.MapServer", copy.getTypeCLSID());
  }

  @Test
  public void objectFactoryTakesPrecedenceAndMapsAreCopies() throws Exception
  {
    // The one-argument constructor starts with no fields, so the CLSID comes from setTypeCLSID
    // until a factory is set.
    TypeInfo type = new TypeInfo("ServiceType") {};
    type.setTypeCLSID("esriCarto.MapServer");
    assertEquals("esriCarto.MapServer", type.getTypeCLSID());
    type.setObjectFactoryCLSID("esriCarto.MapServerFactory");
    assertEquals("esriCarto.MapServerFactory*", type.getTypeCLSID());

    type.setInfoProperty("WebEnabled", "true");
    // The returned map is a copy, so changing it must not alter the stored property.
    Map<String, String> info = type.getAllInfoProperties();
    info.put("WebEnabled", "false");
    assertEquals("true", type.getInfoProperty("WebEnabled"));
  }
}
