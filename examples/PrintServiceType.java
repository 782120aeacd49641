import com.esri.arcgis.discovery.servicelib.type.TypeInfo;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Reads the service type description in the XML file named by the first argument
// and prints it as JSON and as XML.
public class PrintServiceType
{
  public static void main(String[] args) throws Exception
  {
    // Needs a file path as the first argument; without one, args[0] throws
    // ArrayIndexOutOfBoundsException.
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[0])).getDocumentElement();
    // The root's own tag name is passed in, unlike the tests, which always pass "ServiceType".
    TypeInfo type = new TypeInfo(root.getTagName(), root) {};
    System.out.println(type.toJSON().toString(2));

    // A document holds only one root element, so the output is built in a new one.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    doc.appendChild(type.toXMLElement(doc));
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(new DOMSource(doc), new StreamResult(System.out));
  }
}
