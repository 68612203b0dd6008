/*
 * Holds the description of one bridge: its identifier, display name, direction, description,
 * specification and parameter list. The element constructor reads these from a
 * GetBridgeInformationResponse-style DOM element. printTo(Node, Collection) writes them back under
 * the same element and attribute names, and printTo(StringBuilder) renders them as indented plain
 * text. Both printers get the description through getBridgeDescription. That method builds a
 * description from the bridge id and specification when the stored one is empty, and caches the
 * result in the field.
 */
package MITI.mimb.executable.responses;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.mimb.executable.handler.BridgeDescription;
import MITI.util.XmlUtil;
import MITI.util.log.LogEvent;
import MITI.util.xml.SoapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BridgeInformationResponse extends Response
{

  //===========================================================================
  // Properties
  //===========================================================================
  private String bridgeId;
  private String bridgeDisplayName;
  /**
   * Starts as "" rather than null, so getBridgeDescription can test isEmpty even after the no-arg
   * constructor.
   */
  private String bridgeDescription = "";
  private boolean isExport;
  private BridgeSpecification specification;
  private Parameters parameters;

  //===========================================================================
  // Methods
  //===========================================================================
  public BridgeInformationResponse ()
  {
    super();
  }

  /**
   * Constructor that uses DOM Element.
   */
  @SuppressWarnings("unchecked")
  public BridgeInformationResponse (String in_charset, Element in_element)
  {
    super(in_charset, in_element);
    
    // Load response  
    bridgeId = in_element.getAttribute("bridgeIdentifier");
    bridgeDisplayName = in_element.getAttribute("bridgeDisplayName");
    // A missing direction attribute reads as "" under DOM rules, so the bridge is treated as
    // import. The match is case-sensitive.
    isExport = in_element.getAttribute("direction").equals("EXPORT");
    // A missing attribute yields "", which getBridgeDescription later replaces with a built
    // description.
    bridgeDescription = in_element.getAttribute("description");
      
    // Load Specification
    Element specificationElement = XmlUtil.getFirstElement(in_element
        , "Specification");
    if (specificationElement != null)
    {
      // The bridge id from the root element is reused, and three constructor arguments get ""
      // because the XML carries no values for them. The flags are true only for the exact text
      // "true".
      specification = new BridgeSpecification(
          specificationElement.getAttribute("productWeb")
          , specificationElement.getAttribute("productCompany")
          , specificationElement.getAttribute("productName")
          , specificationElement.getAttribute("productVersion")
          , ""
          , ""
          , ""
          , specificationElement.getAttribute("methodology")
          , bridgeId, specificationElement.getAttribute("version")
          , specificationElement.getAttribute("bridgeTooltip")
          , specificationElement.getAttribute("isMultiModel").equals("true")
          , specificationElement.getAttribute("isDriverLiveDownloadEnabled")
          .equals("true"));
    }
      
    // Load parameters
    parameters = new Parameters();
    List<Element> theParameterElements = XmlUtil.getChildElements(in_element, "BridgeParameter");
    if (theParameterElements != null)
    {
      for (Element aelement: theParameterElements)
      {
        String id = aelement.getAttribute("bridgeParameterIdentifier");
        String displayName = aelement.getAttribute("displayName");
        // Enum valueOf throws IllegalArgumentException when the type attribute is missing ("") or
        // is not an exact constant name.
        Parameter.Type type = Parameter.Type.valueOf(aelement.getAttribute("type"));
        boolean isMandatory = aelement.getAttribute("mandatory").equals("true");
        boolean isDeprecated = aelement.getAttribute("deprecated").equals("true");
        String description = aelement.getAttribute("description");
        // Read for every type, but printTo writes it only for FILE and DIRECTORY, so for other
        // types a round trip gives false.
        boolean isTransferable = aelement.getAttribute("transferable").equals("true");
        Parameter.OpenMode openMode = Parameter.OpenMode.DEFAULT;
        // Only FILE and DIRECTORY parameters read openMode, and those must carry a valid constant.
        // All other types keep DEFAULT, which matches printTo writing openMode only for these two
        // types.
        if (type == Parameter.Type.FILE || type == Parameter.Type.DIRECTORY)
          openMode = Parameter.OpenMode.valueOf(aelement.getAttribute("openMode"));
        // LinkedHashMap keeps the PossibleValue elements in document order. If an identifier
        // appears twice, the later value wins but the entry keeps its first position.
        Map<String, String > possibleValues = new LinkedHashMap<>();
        List<Element> theValueElements =  XmlUtil.getChildElements(aelement, "PossibleValue");
        if (theValueElements != null)
        {
          for (Element valueElement : theValueElements)
            possibleValues.put(valueElement.getAttribute("identifier"), XmlUtil
                .getElementValue(valueElement));
                
        }
        List<String> extensions = new ArrayList<String>();
        List<Element> theExtElements =  XmlUtil.getChildElements(aelement, "FileExtension");
        if (theExtElements != null)
        {
          for (Element extElement : theExtElements)
            extensions.add(XmlUtil.getElementValue(extElement));
        }
        // The collected extensions are passed to Parameter as an array, which is empty when there
        // are no FileExtension children.
        String fileExtensions[] = extensions.toArray(new String[extensions.size()]);
        // Defaults to "" when there is no DefaultValue element or its value comes back null.
        String defaultValue = "";
        Element defaultValElt = XmlUtil.getFirstElement(aelement, "DefaultValue");
        if (defaultValElt != null)
        {
          String xmlValue = XmlUtil.getElementValue(defaultValElt);
          if (xmlValue != null)
            defaultValue = xmlValue;
        }
        Parameter parameter = new Parameter(id, displayName, description, defaultValue, type,
            isMandatory, isDeprecated, fileExtensions, openMode, isTransferable, possibleValues);
        parameters.addParameter(parameter);
      }
    }
  }
  
  //===========================================================================
  // Methods
  //===========================================================================
  /**
   * @param in_bridgeId the bridgeId to set
   */
  public void setBridgeId(String in_bridgeId)
  {
    bridgeId = in_bridgeId;
  }

  /**
   * @param in_bridgeDisplayName the bridgeDisplayName to set
   */
  public void setBridgeDisplayName(String in_bridgeDisplayName)
  {
    bridgeDisplayName = in_bridgeDisplayName;
  }

  /**
   * @param in_isExport the isExport to set
   */
  public void setIsExport(boolean in_isExport)
  {
    isExport = in_isExport;
  }

  /**
   * @param in_specification the specification to set
   */
  public void setSpecification(BridgeSpecification in_specification)
  {
    specification = in_specification;
  }

  /**
   * @param in_parameters the parameters to set
   */
  public void setParameters(Parameters in_parameters)
  {
    parameters = in_parameters;
  }

  /**
   * @return the bridgeId
   */
  public String getBridgeId()
  {
    return bridgeId;
  }

  /**
   * @return the bridgeDisplayName
   */
  public String getBridgeDisplayName()
  {
    return bridgeDisplayName;
  }

  /**
   * @return the isExport
   */
  public boolean isExport()
  {
    return isExport;
  }

  /**
   * @return the specification
   */
  public BridgeSpecification getSpecification()
  {
    return specification;
  }

  /**
   * @return the parameters
   */
  public Parameters getParameters()
  {
    return parameters;
  }

  /**
   * @return the description
   */
  public String getBridgeDescription()
  {
    // When the description is empty it is built once from bridgeId and the specification and
    // stored, so later calls return the cached text. Both printTo methods go through this getter,
    // so their output includes the built description.
    if (bridgeDescription.isEmpty())
      bridgeDescription = BridgeDescription.build(bridgeId, specification);
    return bridgeDescription;
  }

  /**
   * @see Response#printTo(Node, Collection)
   */
  @SuppressWarnings("unchecked")
  public Element printTo(final Node in_parentNode, final Collection<LogEvent> in_log)
  {
    // The element is appended to the given parent, or to the inherited document when the parent is
    // null.
    Element rootElement = XmlUtil.appendNewElement(in_parentNode == null ? document :
        in_parentNode, null, "GetBridgeInformationResponse");
    // The namespace is set as a plain xmlns attribute on the root element.
    rootElement.setAttribute("xmlns", SoapUtil.NS_MIMB_EXE.getUri());
    rootElement.setAttribute("bridgeIdentifier", getBridgeId());
    rootElement.setAttribute("bridgeDisplayName", getBridgeDisplayName());
    rootElement.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
    rootElement.setAttribute("description", getBridgeDescription());
    // Without a specification no Specification element is written, as the constructor reads it.
    if (specification != null)
    {
      Element specElement = XmlUtil.appendNewElement(rootElement, null, "Specification");
      specElement.setAttribute("version", specification.getBridgeVersion());
      specElement.setAttribute("methodology", specification.getProductMethodology());
      specElement.setAttribute("productName", specification.getProductName());
      specElement.setAttribute("productVersion", specification.getProductVersion());
      specElement.setAttribute("productCompany", specification.getProductCompany());
      specElement.setAttribute("productWeb", specification.getProductWeb());
      // Booleans are written as the literals "true"/"false", which the constructor compares
      // against with equals("true").
      specElement.setAttribute("isMultiModel", specification.getMultiModel() ? "true" : "false");
      specElement.setAttribute("isDriverLiveDownloadEnabled", 
          specification.getDriverLiveDownloadEnabled() ? "true" : "false");
      specElement.setAttribute("bridgeTooltip", specification.getBridgeTooltip());
    }
    for (Iterator<Parameter> iterator = parameters.iterator(); iterator.hasNext();)
    {
      Parameter parameter = iterator.next();
      Element parameterElement = XmlUtil.appendNewElement(rootElement, null, "BridgeParameter");
      parameterElement.setAttribute("bridgeParameterIdentifier", parameter.getName());
      parameterElement.setAttribute("displayName", parameter.getDisplayName());
      parameterElement.setAttribute("type", parameter.getType().toString());
      parameterElement.setAttribute("mandatory", parameter.isMandatory() ? "true" : "false");
      parameterElement.setAttribute("deprecated", parameter.isDeprecated() ? "true" : "false");
      parameterElement.setAttribute("description", parameter.getDescription());
      // transferable and openMode are emitted only for FILE and DIRECTORY, mirroring the
      // constructor, which reads openMode only for these types.
      if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
      {
        parameterElement.setAttribute("transferable", parameter.isTransferable() ?  "true" : "false");
        parameterElement.setAttribute("openMode", parameter.getOpenMode().toString());
      }
      
      // ENUMERATED parameters get PossibleValue children (identifier as attribute, label as text),
      // FILE and DIRECTORY get FileExtension children, and all other types get neither.
      if (parameter.getType() == Parameter.Type.ENUMERATED)
      {
        Map<String, String> possibleValues = parameter.getPossibleValues();
        if (possibleValues != null)
        {
          for (String key : possibleValues.keySet())
          {
            String value = possibleValues.get(key);
            Element possibleValue = XmlUtil.appendNewElement(parameterElement, null, "PossibleValue");
            possibleValue.setAttribute("identifier", key);
            XmlUtil.setElementValue(possibleValue, value);
          }
        }
      }
      else if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
      {
        List<String> extensions = parameter.getFileExtensions();
        if (extensions != null)
        {
          for (String file : extensions)
          {
            Element fileExtension = XmlUtil.appendNewElement(parameterElement, null, "FileExtension");
            XmlUtil.setElementValue(fileExtension, file);
          }
        }
      }
      // A DefaultValue child is written for every parameter, even an empty one, so the constructor
      // always finds it.
      XmlUtil.setElementValue(XmlUtil.appendNewElement(parameterElement, null, "DefaultValue")
          , parameter.getDefaultValue());
    }
    return rootElement;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void printTo(StringBuilder in_out_builder)
  {
    // The text form is: bridge id in brackets, the description, an optional specification block,
    // then one indented block per parameter.
    BridgeSpecification theSpec = getSpecification();
    Parameters theParam = getParameters();
    String description = getBridgeDescription();
    
    in_out_builder.append("[" + getBridgeId() + "]").append("\n");
    in_out_builder.append(description).append("\n");
    if (theSpec != null)
    {
      in_out_builder.append("[Bridge Specification]").append("\n");
      in_out_builder.append("  version:" + theSpec.getBridgeVersion()).append("\n");
      in_out_builder.append("  methodology:" + theSpec.getProductMethodology()).append("\n");
      in_out_builder.append("  productName:" + theSpec.getProductName()).append("\n");
      in_out_builder.append("  productVersion:" + theSpec.getProductVersion()).append("\n");
      in_out_builder.append("  productCompany:" + theSpec.getProductCompany()).append("\n");
      in_out_builder.append("  productWeb:" + theSpec.getProductWeb()).append("\n");
      // Multi-model is printed as 1 or 0 here, unlike the true/false of the XML form. Driver live
      // download and the tooltip are not printed.
      int isMultiModel = (theSpec.getMultiModel()) ?  1 : 0;
      in_out_builder.append("  isMultiModel:" + isMultiModel).append("\n");
    }
    in_out_builder.append("[Bridge Parameters]").append("\n");
    for (Iterator<Parameter> iterator = theParam.iterator(); iterator.hasNext();)
    {
      Parameter parameter = iterator.next();
      in_out_builder.append("  [" + parameter.getName() + "]").append("\n");
      in_out_builder.append("    displayName:" + parameter.getDisplayName()).append("\n");
      in_out_builder.append("    type:" + parameter.getType().toString()).append("\n");
      in_out_builder.append("    mandatory:" + 
          (parameter.isMandatory() ? "true" : "false")).append("\n");
      in_out_builder.append("    deprecated:" + 
          (parameter.isDeprecated() ? "true" : "false")).append("\n");
      in_out_builder.append("    description:" + parameter.getDescription()).append("\n");
      if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
      {
        in_out_builder.append("    transferable:" + 
            (parameter.isTransferable() ? "true" : "false")).append("\n");
        in_out_builder.append("    openMode:" + parameter.getOpenMode().toString()).append("\n");
      }
      if (parameter.getType() == Parameter.Type.ENUMERATED)
      {
        in_out_builder.append("    [Possible Values]").append("\n");
        Map<String, String> possibleValues = parameter.getPossibleValues();
        if (possibleValues != null)
        {
          // Only the identifiers of possible values are listed; their labels are left out.
          for (String key : possibleValues.keySet())
            in_out_builder.append("      " + key).append("\n");
        }
      }
      else if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
      {
        // Extensions are separated by spaces with a trailing space, and the line is ended even
        // when there are none.
        in_out_builder.append("    file extensions:");
        List<String> extensions = parameter.getFileExtensions();
        if (extensions != null)
        {
          for (String file : extensions)
            in_out_builder.append(file + " ");
        }
        in_out_builder.append("\n");
      }
      // The default value is printed for every parameter type, and an empty default shows as
      // nothing after the colon.
      in_out_builder.append("    default value:" + parameter.getDefaultValue()).append("\n");
    }
  }


}
