/*
 * Holds one type's descriptive fields (name, display name, description, CLSID values, upload
 * limits, private and deprecated flags) and four keyed property maps, and converts them among a
 * DOM element, a JSON object and plain setters. The XML constructor walks the element's direct
 * children once. It matches each tag name, ignoring case, against strings returned by decrypt,
 * then stores the text, a parsed number, a parsed boolean or an extracted property map, and it
 * rejects input without a name. toXMLElement writes the same fields back under the same
 * decrypt-selected tags inside an element named by the constructor's root tag, and toJSON emits a
 * flat object with three nested property objects. Every tag and key string comes from a table
 * built once in the static initializer through unmask and decoded lazily, per slot, by decrypt.
 * Object properties live only in memory, because neither serializer writes them.
 */
package com.esri.arcgis.discovery.servicelib.type;

import org.json.JSONObject;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.XMLUtil;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class TypeInfo
{
  /**
   * Sets every field to its default before the null check. A plain instance therefore has empty
   * HashMaps for all four property maps, a null name, a maxUploadFileSize of -1 and both flags
   * false. The XML constructor relies on these defaults and overwrites only the fields whose tags
   * appear.
   */
  protected TypeInfo(String rootTag) {
    this.rootTag = null;
    this.name = null;
    this.description = null;
    this.displayName = null;
    this.typeCLSID = null;
    this.configFactoryCLSID = null;
    this.objectFactoryCLSID = null;
    this.isPrivate = false;
    this.maxUploadFileSize = -1L;
    this.allowedUploadFileTypes = null;
    this.deprecated = false;
    this.infoProperties = new HashMap();
    this.typeProperties = new HashMap();
    this.resourceProperties = new HashMap();
    this.objectProperties = new HashMap();

    // rootTag goes through Args.checkForNull before it is stored, and it becomes the outer element
    // name in toXMLElement.
    Args.checkForNull(new Object[] { rootTag });
    this.rootTag = rootTag;
  }

  protected TypeInfo(String rootTag, Element xmlNode)
    throws Exception
  {
    // Chaining to the one-argument constructor sets the defaults and checks rootTag before any
    // child is read.
    this(rootTag);

    Args.checkForNull(new Object[] { xmlNode });

    // Only direct children are visited, in document order, so a later element overwrites an
    // earlier one that maps to the same field.
    NodeList nodes = xmlNode.getChildNodes();
    // Number and boolean fields are parsed strictly. Long.parseLong throws NumberFormatException
    // on empty, non-numeric or whitespace-padded text, and that exception escapes the constructor.
    // Boolean.parseBoolean yields true only for "true" in any letter case and false for everything
    // else, including empty text.
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      // With loopFlag at zero, only element children are examined, so text such as whitespace
      // between tags is passed over.
      if ((node.getNodeType() == Node.ELEMENT_NODE) || (loopFlag != 0))
      {
        Element element = (Element)node;

        // A tag that differs from the expected string only in letter case still matches. The third
        // and fifth branches both assign typeCLSID, so if both tags appear, the one later in the
        // document wins. The chain stops at the first matching branch, and unmatched tags are
        // ignored.
        if (element.getTagName().equalsIgnoreCase(decrypt(29815, 26303)))
          this.name = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29820, -21102)))
          this.displayName = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29804, -3155)))
          this.typeCLSID = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29806, -20316)))
          this.description = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29814, 26736)))
          this.typeCLSID = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29799, 24329)))
          this.configFactoryCLSID = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29810, -30819)))
          this.objectFactoryCLSID = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29818, -11774)))
          this.allowedUploadFileTypes = element.getTextContent();
        else if (element.getTagName().equalsIgnoreCase(decrypt(29807, 26015)))
          this.maxUploadFileSize = Long.parseLong(element.getTextContent());
        else if (element.getTagName().equalsIgnoreCase(decrypt(29816, -26237)))
          this.infoProperties = XMLUtil.extractProperties(element.getChildNodes());
        else if (element.getTagName().equalsIgnoreCase(decrypt(29798, 29203)))
          this.typeProperties = XMLUtil.extractProperties(element.getChildNodes());
        else if (element.getTagName().equalsIgnoreCase(decrypt(29803, 10710)))
          this.resourceProperties = XMLUtil.extractProperties(element.getChildNodes());
        else if (element.getTagName().equalsIgnoreCase(decrypt(29812, 3736)))
          this.isPrivate = Boolean.parseBoolean(element.getTextContent());
        else if (element.getTagName().equalsIgnoreCase(decrypt(29801, 32133)))
          this.deprecated = Boolean.parseBoolean(element.getTextContent());
      }
      // When loopFlag is nonzero the loop ends after its first child, so every later field keeps
      // its default.
      if (loopFlag != 0) break;
    }

    // Only the name is mandatory. A missing name element aborts construction with a plain
    // Exception, while an empty name element yields "" and passes. The message comes from table
    // slot 13, since 29811 ^ 0x747E is 13.
    if (this.name == null) {
      throw new Exception(decrypt(29811, 11923));
    }
  }

  public String getResourceProperty(String key)
  {
    // Returns null when the key is absent. The map is the internal one, which the XML constructor
    // replaces wholesale when it finds the resources container.
    return this.resourceProperties.get(key);
  }

  public void setResourceProperty(String key, String value)
  {
    // Writes into the internal map, so the entry appears in later toJSON and toXMLElement output.
    this.resourceProperties.put(key, value);
  }

  public Map<String, String> getAllResourceProperties()
  {
    // Copies into a new HashMap, so callers may add or remove entries without touching this
    // object.
    return new HashMap(this.resourceProperties);
  }

  public String getInfoProperty(String key)
  {
    return this.infoProperties.get(key);
  }

  public void setInfoProperty(String key, String value)
  {
    this.infoProperties.put(key, value);
  }

  public Map<String, String> getAllInfoProperties()
  {
    return new HashMap(this.infoProperties);
  }

  public void setTypeProperty(String key, String value)
  {
    this.typeProperties.put(key, value);
  }

  public String getTypeProperty(String key)
  {
    return this.typeProperties.get(key);
  }

  public Map<String, String> getAllTypeProperties()
  {
    return new HashMap(this.typeProperties);
  }

  public void setObjectProperty(String key, PropertyInfo value)
  {
    this.objectProperties.put(key, value);
  }

  public PropertyInfo getObjectProperty(String key)
  {
    return this.objectProperties.get(key);
  }

  public Map<String, PropertyInfo> getAllObjectProperties()
  {
    // The copy is shallow: the PropertyInfo objects are shared, so mutating one through the
    // returned map changes this object's entry too.
    return new HashMap(this.objectProperties);
  }

  public String getRootTagName()
  {
    // No setter exists, so the outer element name stays fixed after construction.
    return this.rootTag;
  }

  public long getMaxUploadFileSize()
  {
    // Returns -1 when neither XML input nor a setter supplied a size, and both serializers still
    // emit that -1.
    return this.maxUploadFileSize;
  }

  public void setMaxUploadFileSize(long maxUploadFileSize)
  {
    this.maxUploadFileSize = maxUploadFileSize;
  }

  public String getAllowedUploadFileTypes()
  {
    return this.allowedUploadFileTypes;
  }

  public void setAllowedUploadFileTypes(String allowedUploadFileTypes)
  {
    this.allowedUploadFileTypes = allowedUploadFileTypes;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    // Accepts null, because the required-name check runs only in the XML constructor.
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  // An object factory, when set, takes precedence and is marked with a trailing '*'.
  public String getTypeCLSID()
  {
    // Example: with typeCLSID "A" and objectFactoryCLSID "B" the result is "B*"; with
    // objectFactoryCLSID null or "" it is "A".
    return (this.objectFactoryCLSID == null) || (this.objectFactoryCLSID.isEmpty()) ? this.typeCLSID : this.objectFactoryCLSID + '*';
  }

  public void setTypeCLSID(String typeCLSID)
  {
    // Changes only the stored value, so getTypeCLSID keeps returning the factory CLSID plus '*'
    // while that field is non-empty.
    this.typeCLSID = typeCLSID;
  }

  public String getConfigFactoryCLSID()
  {
    return this.configFactoryCLSID;
  }

  public void setConfigFactoryCLSID(String cfCLSID)
  {
    this.configFactoryCLSID = cfCLSID;
  }

  public String getObjectFactoryCLSID()
  {
    return this.objectFactoryCLSID;
  }

  public void setObjectFactoryCLSID(String ofCLSID)
  {
    // Setting "" restores the plain type CLSID in getTypeCLSID. Both serializers still write the
    // empty factory entry, because they test only for null.
    this.objectFactoryCLSID = ofCLSID;
  }

  public boolean isPrivate()
  {
    return this.isPrivate;
  }

  public void setPrivate(boolean isPrivate)
  {
    this.isPrivate = isPrivate;
  }

  public boolean isDeprecated()
  {
    return this.deprecated;
  }

  public void setDeprecated(boolean isDeprecated)
  {
    this.deprecated = isDeprecated;
  }

  public JSONObject toJSON()
  {
    // org.json's put removes a key whose value is null, so a null name, display name, type CLSID
    // or description leaves that key absent rather than mapped to JSON null.
    JSONObject jsonObj = new JSONObject();
    jsonObj.put(decrypt(29823, -7751), getName());
    jsonObj.put(decrypt(29819, 10263), getDisplayName());
    // Receives the derived value, so when an object factory is set this key holds the factory
    // CLSID plus '*', and the factory CLSID also appears under its own key below.
    jsonObj.put(decrypt(29805, -16548), getTypeCLSID());
    jsonObj.put(decrypt(29800, -13775), getDescription());
    String cfCLSID = getConfigFactoryCLSID();
    if (cfCLSID != null) {
      jsonObj.put(decrypt(29822, 11434), cfCLSID);
    }
    // putOpt skips only null values. The size is a boxed long and never null, so the key is always
    // present and holds -1 when unset. The allowed-file-types key is omitted when that field is
    // null.
    jsonObj.putOpt(decrypt(29802, -25534), getMaxUploadFileSize());
    jsonObj.putOpt(decrypt(29809, -4653), getAllowedUploadFileTypes());

    String ofCLSID = getObjectFactoryCLSID();
    if (ofCLSID != null) {
      jsonObj.put(decrypt(29808, 23726), ofCLSID);
    }

    // The three property maps are always written as nested objects, possibly empty. Each comes
    // from a getAll copy, so building the JSON never touches the internal maps.
    Map prop = getAllTypeProperties();
    jsonObj.put(decrypt(29817, 2873), new JSONObject(prop));

    prop = getAllInfoProperties();
    jsonObj.put(decrypt(29821, -31445), new JSONObject(prop));

    prop = getAllResourceProperties();
    jsonObj.put(decrypt(29813, 30386), new JSONObject(prop));

    return jsonObj;
  }

  public Element toXMLElement(Document xmlDoc)
    throws Exception
  {
    // The element belongs to xmlDoc but this method does not append it anywhere; the caller must
    // insert the returned element.
    Element retNode = xmlDoc.createElement(this.rootTag);

    // Each field reuses the same index and seed pair that the XML constructor matches on, which
    // keeps the writer's and reader's tag names identical.
    XMLUtil.createChildElement(retNode, decrypt(29815, 26303), getName());
    XMLUtil.createChildElement(retNode, decrypt(29820, -21102), getDisplayName());
    // Writes the derived CLSID. When read back, a value ending in '*' is stored unchanged in
    // typeCLSID, because the constructor copies this tag's text as is.
    XMLUtil.createChildElement(retNode, decrypt(29804, -3155), getTypeCLSID());
    XMLUtil.createChildElement(retNode, decrypt(29806, -20316), getDescription());

    // The size is always written, for example as "-1" when unset, which Long.parseLong in the
    // constructor accepts.
    XMLUtil.createChildElement(retNode, decrypt(29807, 26015), String.valueOf(getMaxUploadFileSize()));

    XMLUtil.createChildElement(retNode, decrypt(29818, -11774), getAllowedUploadFileTypes());

    // Each factory CLSID is written only when non-null, the same rule toJSON applies.
    String cfCLSID = getConfigFactoryCLSID();
    if (cfCLSID != null) {
      XMLUtil.createChildElement(retNode, decrypt(29799, 24329), cfCLSID);
    }
    String ofCLSID = getObjectFactoryCLSID();
    if (ofCLSID != null) {
      XMLUtil.createChildElement(retNode, decrypt(29810, -30819), ofCLSID);
    }
    // Each container is created with a null value and then gets one child per map entry, with the
    // key as the child's tag name and the value as its text. Entry order follows the iteration
    // order of the HashMap copy. These container tags are the ones whose children the constructor
    // passes to XMLUtil.extractProperties.
    Element propNode = XMLUtil.createChildElement(retNode, decrypt(29798, 29203), null);
    for (Map.Entry prop : getAllTypeProperties().entrySet()) {
      XMLUtil.createChildElement(propNode, (String)prop.getKey(), (String)prop.getValue());
      // When loopFlag is nonzero, each container receives at most one entry.
      if (loopFlag != 0) break;
    }

    propNode = XMLUtil.createChildElement(retNode, decrypt(29816, -26237), null);
    for (Map.Entry prop : getAllInfoProperties().entrySet()) {
      XMLUtil.createChildElement(propNode, (String)prop.getKey(), (String)prop.getValue());
      if (loopFlag != 0) break;
    }

    propNode = XMLUtil.createChildElement(retNode, decrypt(29803, 10710), null);
    for (Map.Entry prop : getAllResourceProperties().entrySet()) {
      XMLUtil.createChildElement(propNode, (String)prop.getKey(), (String)prop.getValue());
      if (loopFlag != 0) break;
    }

    return retNode;
  }

  public static final String TAG_NAME = "Name";
  public static final String TAG_DESCRIPTION = "Description";
  public static final String TAG_DISPLAYNAME = "DisplayName";
  public static final String TAG_CLSID = "CLSID";
  public static final String TAG_PROGID = "PROGID";
  public static final String TAG_CFG_FACTORY_CLSID = "CfgFactoryPROGID";
  public static final String TAG_OBJ_FACTORY_CLSID = "ObjectFactoryCLSID";
  public static final String TAG_PRIVATE = "Private";
  public static final String TAG_INFO = "Info";
  public static final String TAG_PROPERTIES = "Properties";
  public static final String TAG_OBJ_PROPERTIES = "ObjectProperties";
  public static final String TAG_RESOURCES = "Resources";
  public static final String TAG_ALL_WEB_CAPABILITES = "AllWebCapabilities";
  public static final String TAG_ALLOWED_UPLOAD_FILE_TYPES = "AllowedUploadFileTypes";
  public static final String TAG_MAX_UPLOAD_FILE_SIZE = "MaxUploadFileSize";
  public static final String TAG_PARENT_SERVICE_TYPE = "ParentServiceType";
  public static final String TAG_DEPRECATED = "Deprecated";
  public static final String ATTR_FILE = "file";
  private String rootTag;
  private String name;
  private String description;
  private String displayName;
  private String typeCLSID;
  private String configFactoryCLSID;
  private String objectFactoryCLSID;
  private boolean isPrivate;
  /**
   * -1 stands for "no size given" and is the default from the constructor.
   */
  private long maxUploadFileSize;
  private String allowedUploadFileTypes;
  private boolean deprecated;
  private Map<String, String> infoProperties;
  private Map<String, String> typeProperties;
  private Map<String, String> resourceProperties;
  private Map<String, PropertyInfo> objectProperties;
  /**
   * Nonzero makes every child loop in this class stop after its first pass. Because the field is
   * static, setting it affects all instances at once.
   */
  public static int loopFlag;
  /**
   * Filled once by the static initializer with unmasked chunks, one per slot that decrypt can
   * address.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decoded strings, null until decrypt first resolves that slot.
   */
  private static final String[] decodedStrings;

  // Decodes and caches the string table entry selected by stringIndex, keyed by seed.
  private static String decrypt(int stringIndex, int seed)
  {
    // Example: 29815 is 0x7477, and XOR with 0x747E gives 9, so slot 9 is used. The arguments
    // passed in this class run from 29798 to 29823 and map one-to-one onto slots 0 through 25, the
    // full table.
    int sIdx = (stringIndex ^ 0x747E) & 0xFFFF;
    if (decodedStrings[sIdx] == null) {
      char[] decr = encodedStrings[sIdx].toCharArray();
      int prime;
      // The low byte of the still-encoded first character selects prime through a fixed 256-entry
      // table. Every byte value from 0 to 255 has a branch, with 255 handled by default.
      switch (decr[0] & 0xFF) { case 0:
        prime = 210; break;
      case 1:
        prime = 221; break;
      case 2:
        prime = 156; break;
      case 3:
        prime = 252; break;
      case 4:
        prime = 111; break;
      case 5:
        prime = 127; break;
      case 6:
        prime = 79; break;
      case 7:
        prime = 133; break;
      case 8:
        prime = 117; break;
      case 9:
        prime = 136; break;
      case 10:
        prime = 201; break;
      case 11:
        prime = 148; break;
      case 12:
        prime = 214; break;
      case 13:
        prime = 199; break;
      case 14:
        prime = 207; break;
      case 15:
        prime = 158; break;
      case 16:
        prime = 12; break;
      case 17:
        prime = 83; break;
      case 18:
        prime = 39; break;
      case 19:
        prime = 53; break;
      case 20:
        prime = 126; break;
      case 21:
        prime = 50; break;
      case 22:
        prime = 22; break;
      case 23:
        prime = 157; break;
      case 24:
        prime = 62; break;
      case 25:
        prime = 118; break;
      case 26:
        prime = 70; break;
      case 27:
        prime = 162; break;
      case 28:
        prime = 208; break;
      case 29:
        prime = 108; break;
      case 30:
        prime = 142; break;
      case 31:
        prime = 138; break;
      case 32:
        prime = 124; break;
      case 33:
        prime = 17; break;
      case 34:
        prime = 48; break;
      case 35:
        prime = 119; break;
      case 36:
        prime = 73; break;
      case 37:
        prime = 247; break;
      case 38:
        prime = 120; break;
      case 39:
        prime = 44; break;
      case 40:
        prime = 165; break;
      case 41:
        prime = 134; break;
      case 42:
        prime = 184; break;
      case 43:
        prime = 224; break;
      case 44:
        prime = 16; break;
      case 45:
        prime = 139; break;
      case 46:
        prime = 52; break;
      case 47:
        prime = 27; break;
      case 48:
        prime = 65; break;
      case 49:
        prime = 57; break;
      case 50:
        prime = 54; break;
      case 51:
        prime = 239; break;
      case 52:
        prime = 213; break;
      case 53:
        prime = 192; break;
      case 54:
        prime = 222; break;
      case 55:
        prime = 197; break;
      case 56:
        prime = 42; break;
      case 57:
        prime = 226; break;
      case 58:
        prime = 21; break;
      case 59:
        prime = 40; break;
      case 60:
        prime = 219; break;
      case 61:
        prime = 19; break;
      case 62:
        prime = 121; break;
      case 63:
        prime = 196; break;
      case 64:
        prime = 10; break;
      case 65:
        prime = 211; break;
      case 66:
        prime = 58; break;
      case 67:
        prime = 107; break;
      case 68:
        prime = 29; break;
      case 69:
        prime = 164; break;
      case 70:
        prime = 168; break;
      case 71:
        prime = 182; break;
      case 72:
        prime = 242; break;
      case 73:
        prime = 180; break;
      case 74:
        prime = 63; break;
      case 75:
        prime = 227; break;
      case 76:
        prime = 245; break;
      case 77:
        prime = 94; break;
      case 78:
        prime = 98; break;
      case 79:
        prime = 81; break;
      case 80:
        prime = 173; break;
      case 81:
        prime = 88; break;
      case 82:
        prime = 235; break;
      case 83:
        prime = 122; break;
      case 84:
        prime = 190; break;
      case 85:
        prime = 45; break;
      case 86:
        prime = 167; break;
      case 87:
        prime = 215; break;
      case 88:
        prime = 159; break;
      case 89:
        prime = 82; break;
      case 90:
        prime = 93; break;
      case 91:
        prime = 251; break;
      case 92:
        prime = 166; break;
      case 93:
        prime = 191; break;
      case 94:
        prime = 169; break;
      case 95:
        prime = 113; break;
      case 96:
        prime = 80; break;
      case 97:
        prime = 250; break;
      case 98:
        prime = 14; break;
      case 99:
        prime = 238; break;
      case 100:
        prime = 106; break;
      case 101:
        prime = 178; break;
      case 102:
        prime = 234; break;
      case 103:
        prime = 115; break;
      case 104:
        prime = 3; break;
      case 105:
        prime = 110; break;
      case 106:
        prime = 1; break;
      case 107:
        prime = 195; break;
      case 108:
        prime = 69; break;
      case 109:
        prime = 114; break;
      case 110:
        prime = 34; break;
      case 111:
        prime = 59; break;
      case 112:
        prime = 129; break;
      case 113:
        prime = 84; break;
      case 114:
        prime = 109; break;
      case 115:
        prime = 38; break;
      case 116:
        prime = 71; break;
      case 117:
        prime = 186; break;
      case 118:
        prime = 26; break;
      case 119:
        prime = 255; break;
      case 120:
        prime = 72; break;
      case 121:
        prime = 13; break;
      case 122:
        prime = 61; break;
      case 123:
        prime = 154; break;
      case 124:
        prime = 91; break;
      case 125:
        prime = 150; break;
      case 126:
        prime = 75; break;
      case 127:
        prime = 66; break;
      case 128:
        prime = 194; break;
      case 129:
        prime = 37; break;
      case 130:
        prime = 171; break;
      case 131:
        prime = 253; break;
      case 132:
        prime = 146; break;
      case 133:
        prime = 135; break;
      case 134:
        prime = 64; break;
      case 135:
        prime = 246; break;
      case 136:
        prime = 145; break;
      case 137:
        prime = 151; break;
      case 138:
        prime = 96; break;
      case 139:
        prime = 95; break;
      case 140:
        prime = 185; break;
      case 141:
        prime = 11; break;
      case 142:
        prime = 183; break;
      case 143:
        prime = 55; break;
      case 144:
        prime = 25; break;
      case 145:
        prime = 102; break;
      case 146:
        prime = 179; break;
      case 147:
        prime = 60; break;
      case 148:
        prime = 28; break;
      case 149:
        prime = 116; break;
      case 150:
        prime = 143; break;
      case 151:
        prime = 209; break;
      case 152:
        prime = 123; break;
      case 153:
        prime = 231; break;
      case 154:
        prime = 101; break;
      case 155:
        prime = 202; break;
      case 156:
        prime = 9; break;
      case 157:
        prime = 74; break;
      case 158:
        prime = 152; break;
      case 159:
        prime = 32; break;
      case 160:
        prime = 243; break;
      case 161:
        prime = 125; break;
      case 162:
        prime = 33; break;
      case 163:
        prime = 160; break;
      case 164:
        prime = 105; break;
      case 165:
        prime = 187; break;
      case 166:
        prime = 43; break;
      case 167:
        prime = 203; break;
      case 168:
        prime = 36; break;
      case 169:
        prime = 200; break;
      case 170:
        prime = 236; break;
      case 171:
        prime = 229; break;
      case 172:
        prime = 0; break;
      case 173:
        prime = 155; break;
      case 174:
        prime = 172; break;
      case 175:
        prime = 216; break;
      case 176:
        prime = 78; break;
      case 177:
        prime = 198; break;
      case 178:
        prime = 223; break;
      case 179:
        prime = 137; break;
      case 180:
        prime = 174; break;
      case 181:
        prime = 225; break;
      case 182:
        prime = 204; break;
      case 183:
        prime = 140; break;
      case 184:
        prime = 92; break;
      case 185:
        prime = 175; break;
      case 186:
        prime = 6; break;
      case 187:
        prime = 8; break;
      case 188:
        prime = 89; break;
      case 189:
        prime = 24; break;
      case 190:
        prime = 240; break;
      case 191:
        prime = 128; break;
      case 192:
        prime = 68; break;
      case 193:
        prime = 47; break;
      case 194:
        prime = 4; break;
      case 195:
        prime = 218; break;
      case 196:
        prime = 104; break;
      case 197:
        prime = 181; break;
      case 198:
        prime = 41; break;
      case 199:
        prime = 67; break;
      case 200:
        prime = 170; break;
      case 201:
        prime = 188; break;
      case 202:
        prime = 147; break;
      case 203:
        prime = 2; break;
      case 204:
        prime = 76; break;
      case 205:
        prime = 18; break;
      case 206:
        prime = 161; break;
      case 207:
        prime = 51; break;
      case 208:
        prime = 77; break;
      case 209:
        prime = 248; break;
      case 210:
        prime = 206; break;
      case 211:
        prime = 131; break;
      case 212:
        prime = 30; break;
      case 213:
        prime = 163; break;
      case 214:
        prime = 244; break;
      case 215:
        prime = 237; break;
      case 216:
        prime = 141; break;
      case 217:
        prime = 228; break;
      case 218:
        prime = 112; break;
      case 219:
        prime = 249; break;
      case 220:
        prime = 193; break;
      case 221:
        prime = 5; break;
      case 222:
        prime = 176; break;
      case 223:
        prime = 46; break;
      case 224:
        prime = 144; break;
      case 225:
        prime = 130; break;
      case 226:
        prime = 15; break;
      case 227:
        prime = 97; break;
      case 228:
        prime = 241; break;
      case 229:
        prime = 177; break;
      case 230:
        prime = 100; break;
      case 231:
        prime = 7; break;
      case 232:
        prime = 132; break;
      case 233:
        prime = 220; break;
      case 234:
        prime = 56; break;
      case 235:
        prime = 189; break;
      case 236:
        prime = 254; break;
      case 237:
        prime = 85; break;
      case 238:
        prime = 232; break;
      case 239:
        prime = 87; break;
      case 240:
        prime = 31; break;
      case 241:
        prime = 149; break;
      case 242:
        prime = 35; break;
      case 243:
        prime = 230; break;
      case 244:
        prime = 233; break;
      case 245:
        prime = 153; break;
      case 246:
        prime = 99; break;
      case 247:
        prime = 103; break;
      case 248:
        prime = 20; break;
      case 249:
        prime = 90; break;
      case 250:
        prime = 217; break;
      case 251:
        prime = 49; break;
      case 252:
        prime = 205; break;
      case 253:
        prime = 86; break;
      case 254:
        prime = 23; break;
      default:
        prime = 212;
      }
      // The seed's low byte starts k1 and its second byte starts k0, each reduced by prime modulo
      // 256. Example: seed -21102 masked with 0xFFFF is 0xAD92, so k1 starts at 146 minus prime
      // and k0 at 173 minus prime, and either one gets 256 added when negative.
      int k1 = seed & 0xFF;
      k1 -= prime;
      if (k1 < 0)
        k1 += 256;
      int k0 = (seed & 0xFFFF) >>> 8;
      k0 -= prime;
      if (k0 < 0)
        k0 += 256;
      // Even positions use k1 and odd positions use k0. After each character, its key is rotated
      // right three bits within a byte and XORed with the decoded character. Each output character
      // therefore depends on all earlier ones of the same parity, so decoding must start at
      // position 0.
      for (int i = 0; i < decr.length; i++)
      {
        if (i % 2 == 0) {
          decr[i] = (char)(decr[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ decr[i]) & 0xFF;
        }
        else {
          decr[i] = (char)(decr[i] ^ k0);
          k0 = ((k0 >>> 3 | k0 << 5) ^ decr[i]) & 0xFF;
        }
      }
      // Interning makes repeated lookups return the identical String object, and later calls skip
      // decoding. There is no locking, so concurrent first calls may each decode the slot and
      // store equal results.
      decodedStrings[sIdx] = new String(decr).intern();
    }
    return decodedStrings[sIdx];
  }

  // Removes the fixed positional XOR mask from one string table chunk.
  private static String unmask(String chunk)
  {
    // The mask cycles over 4, 14, 28, 10, 69, 60, 111 by position modulo 7, so position 8 is XORed
    // with 14. The do-while touches position 0 before it tests the length, so the chunk must be
    // non-empty.
    char[] chars = chunk.toCharArray();
    int j = 0;
    do {
      int mask;
      switch (j % 7) {
      case 0:
        mask = 4; break;
      case 1:
        mask = 14; break;
      case 2:
        mask = 28; break;
      case 3:
        mask = 10; break;
      case 4:
        mask = 69; break;
      case 5:
        mask = 60; break;
      default:
        mask = 111;
      }
      chars[j] = (char)(chars[j] ^ mask);
      j++;
    } while (j < chars.length);
    return new String(chars).intern();
  }

  // The encoded table is stored as two packed blobs of length-prefixed chunks.
  static
  {
    String strings = "A\340\370;3\367\230\035x\304\250Z}\323\303r\004\000\035v@\013\352\242~\253x\027Pb\336:8\004\314\273\003p\026H\277\220\262B\314r\2065\337|\275\024{\200n\255\263\303\245\214:\013\0168\342\370\353}\042/\220\223\361\004\267pl\011\0120J\257\316\324\250\340\303`\323\006KK\340\3755)\004\031\225UQ\0076\244i\025\316\0236\011\235\344D\361&\263\273\254\350\022&;\224\347\020<\214\237\237VX\204\215((\236\025e\025u\265\330U=w7\011v\366\322\272\256\304.f\371n\324\177}\022A\324x\032\215\203?h\351\250\226[T\323\023\341r\212\026\020\015\233\344#\006^\337\260\364\314\330\002\327B\373\365\001\310\363\355\360\013\036\001\340A\2653=\325S\263\213\021&Z\304\230Y\375\375\274\272\000\035$\377\361\334\236&\005B\011\254f.\005=\237C\264\323\021\225Y\262\370\227\361$=\2010z\042\0231A\206\225\011\001\301\327UT'\365>!\0131a\005M\011\262\252\345\241\265\325";
    // Holds 26 chunks across both blobs, one per slot decrypt can address, and append order fixes
    // each chunk's slot number.
    String[] result = new String[26];
    int stringCount = 0;

    int length = strings.length();
    int chunkLength = 16;
    // Trace: i goes from -1 to 0, and chunk 0 to 15 is taken. i then moves to 16, whose character
    // gives the next length and is skipped, so the next chunk starts at 17. The loop ends once i
    // reaches the blob length, so the last chunk must end exactly at the blob's end.
    int i = -1;
    while (true)
    {
      i++;
      result[(stringCount++)] = unmask(strings.substring(i, i + chunkLength));
      i += chunkLength;
      if (i < length)
        chunkLength = strings.charAt(i);
      else {
        break;
      }
    }

    // The second blob continues filling result where the first stopped. It uses the same
    // length-prefix layout, with a first chunk of length 10.
    strings = "zYo[0Ii\321\3468\012\246-}\042\2165\253p\011\245\020\336\207\013\327MjW\256\201\262\227\224\232\012?I";
    length = strings.length();
    chunkLength = 10;
    i = -1;
    while (true)
    {
      i++;
      result[(stringCount++)] = unmask(strings.substring(i, i + chunkLength));
      i += chunkLength;
      if (i < length)
        chunkLength = strings.charAt(i);
      else {
        break;
      }
    }
    // decodedStrings starts all null and is sized to match encodedStrings, so each slot is decoded
    // lazily on first use.
    encodedStrings = result;
    decodedStrings = new String[26];
  }
}
