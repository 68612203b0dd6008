/**
 * Driver-format message beans, bound to XML by JAXB through their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package MITI.mimb.message.mimb.request;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
