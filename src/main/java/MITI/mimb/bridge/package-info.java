/**
 * Bridge descriptions carried by driver-format messages, bound to XML by JAXB through their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package MITI.mimb.bridge;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
