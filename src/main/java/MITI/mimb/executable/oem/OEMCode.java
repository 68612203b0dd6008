/*
 * Maps each known caller id to the import and export bridge filters it may use. OEM.getOemCode
 * walks values() in declaration order and returns the first entry whose matches() accepts the
 * token; otherwise it returns NOT_OEM. An entry with a null caller id can therefore never be
 * chosen from a token. isOemBridge and isValidBridge pick the export or the import filter by the
 * isExport flag, and the bridge-list response uses isValidBridge to drop bridges the OEM may not
 * see.
 */
package MITI.mimb.executable.oem;

import MITI.util.text.BridgeSpecificationLiteral;

/**
 * Lists the OEM partners, identified by their callerId, and the bridges
 * they may use for import and export
 */
public enum OEMCode {
    /**
     * Each entry passes a caller id, then the import filter, then the export filter; the shared
     * MIMB_BRIDGES, ALL_BRIDGES and NO_BRIDGES instances are reused across entries rather than
     * copied.
     */
    OEM_ADAPTIVE                ( "<OEM_ADAPTIVE_CALLER_ID>",               OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("MITI")         ),
    OEM_BO_MM                   ( "BusinessObjectsMetadataManager",         OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("MITI")         ),
    OEM_CA_ERWIN                ( "<OEM_CA_ERWIN_CALLER_ID>",               new OemBridgeFilter("CaErwin*"),                                            new OemBridgeFilter("CaErwin*", "MITI")),
    /**
     * With a null caller id, matches() always returns false, so this entry is never selected by
     * OEM.getOemCode.
     */
    OEM_COMPOSITE               ( null,                                     new OemBridgeFilter("MITI"),                                                new OemBridgeFilter("MITI")         ),
    OEM_COGNOS_RNFRAMEWORKMANAGER( "<OEM_COGNOS_RNFRAMEWORKMANAGER_CALLER_ID>", new OemBridgeFilter("CognosRnFrameworkManager*"),                       new OemBridgeFilter("CognosRnFrameworkManager*", "MITI")),
    OEM_EMBARCADERO_ERSTUDIO    ( "<OEM_EMBARCADERO_ERSTUDIO_CALLER_ID>",   new OemBridgeFilter("EmbarcaderoErStudio"),                                 new OemBridgeFilter("CaErwin35Erx", "EmbarcaderoErStudioDM1", "MITI")   ),
    OEM_IBM_RATIONALDATAARCHITECT("<OEM_IBM_RATIONALDATAARCHITECT_CALLER_ID>", new OemBridgeFilter("IbmRationalDataArchitect"),                         new OemBridgeFilter("IbmRationalDataArchitect", "MITI")   ),
    OEM_IBM_WISCMXML            ( "IBM InfoSphere Information Server",      new OemBridgeFilter("IbmWisCm*"),                                           new OemBridgeFilter("IbmWisCm*","IbmImwMaps*","IbmOpenIGC","MITI")),
    OEM_INFORMATICA_DEVELOPER   ( "INFA2010Developer",                      new OemBridgeFilter("InformaticaDeveloper"),                                new OemBridgeFilter("InformaticaDeveloper", "MITI") ),
    OEM_INFORMATICA_METADATAMANAGER( "InformaticaMetadataManager",          OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("InformaticaSuperGlue", "MITI") ),
    OEM_INFORMATICA_POWERCENTER ( "<OEM_INFORMATICA_POWERCENTER_CALLER_ID>",new OemBridgeFilter("InformaticaPowerCenter"),                              new OemBridgeFilter("InformaticaPowerCenter", "MITI") ),
    OEM_INFORMATICA_SUPERGLUE   ( null,                                     OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("InformaticaSuperGlue", "MITI") ),
    /**
     * Import is limited to one listed id while export accepts any id outside the MIMB exclusion
     * set.
     */
    OEM_KALIDO_DIW              ( null,                                     new OemBridgeFilter("KalidoDiw"),                                           OemBridgeFilter.MIMB_BRIDGES               ),
    OEM_METAMATRIX_MODELER      ( null,                                     OemBridgeFilter.MIMB_BRIDGES,                                               OemBridgeFilter.MIMB_BRIDGES               ),
    OEM_POPKIN_SA               ( null,                                     new OemBridgeFilter("PopkinSa*"),                                           new OemBridgeFilter("PopkinSa*", "MITI") ),
    OEM_SAS                     ( "SAS Web Services (temporary)",           new OemBridgeFilter("OmgCwmXmi", "MITI"),                                   new OemBridgeFilter("OmgCwmXmi", "MITI", "MetaIntegrationProfilingXml") ),
    OEM_SYNCSORT_DMEXPRESS      ( null,                                     new OemBridgeFilter("SyncsortDMExpress*", "MITI"),               new OemBridgeFilter("SyncsortDMExpress*", "MITI")),
    OEM_SYPHERLINK              ( "<OEM_SYPHERLINK_CALLER_ID>",             new OemBridgeFilter("Sypherlink*"),                                         OemBridgeFilter.MIMB_BRIDGES),
    /**
     * This import filter also overrides isValidBridge: a spec is rejected when its tool category
     * is exactly "Data Integration", unless its bridge id is one of the two ids named here. For
     * example, a "Data Modeling" spec passes, and a "Data Integration" spec passes only for those
     * two ids.
     */
    OEM_TALEND                  ( "<OEM_TALEND_CALLER_ID>",                 new OemBridgeFilter("Talend"){
                                                                                @Override
                                                                                public boolean isValidBridge(BridgeSpecificationLiteral spec) {
                                                                                    return (!spec.getMethodology_ToolCategory().equals("Data Integration")) || 
                                                                                            spec.getBridge_Id().equals("AscentialDataStage") ||
                                                                                            spec.getBridge_Id().equals("InformaticaPowerCenter");
                                                                                }
                                                                            },                                                                          
                                                                                                                                                        new OemBridgeFilter("Talend", "MITI") {
                                                                                                                                                            // The export side rejects every "Data Integration"
                                                                                                                                                            // spec with no exceptions, so the two ids accepted
                                                                                                                                                            // on import are refused on export.
                                                                                                                                                            @Override
                                                                                                                                                            public boolean isValidBridge(BridgeSpecificationLiteral spec) {
                                                                                                                                                                return !spec.getMethodology_ToolCategory().equals("Data Integration");
                                                                                                                                                            }
                                                                                                                                                        }          ),
    /**
     * Both directions use the same rule: a spec is accepted only if its tool category is "Data
     * Modeling" or its bridge id is the one named spreadsheet id; any other category is refused
     * even when isOemBridge accepts the id.
     */
    OEM_TALEND_MDM              ( "<OEM_TALEND_MDM_CALLER_ID>",             new OemBridgeFilter("TalendMdm") {
                                                                                @Override
                                                                                public boolean isValidBridge(BridgeSpecificationLiteral spec) {
                                                                                    return spec.getMethodology_ToolCategory().equals("Data Modeling") || spec.getBridge_Id().equals("MicrosoftExcel");
                                                                                }
                                                                            },
                                                                                                                                                        new OemBridgeFilter("TalendMdm", "MITI") {
                                                                                                                                                            @Override
                                                                                                                                                            public boolean isValidBridge(BridgeSpecificationLiteral spec) {
                                                                                                                                                                return spec.getMethodology_ToolCategory().equals("Data Modeling") || spec.getBridge_Id().equals("MicrosoftExcel");
                                                                                                                                                            }
                                                                                                                                                        }          ),
    OEM_MICROSOFT_DATACATALOG   ( "<OEM_MICROSOFT_DATACATALOG_CALLER_ID>",  OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("ApacheAtlas", "MicrosoftAzureDataCatalog", "MITI")),
    OEM_PRECISELY               ( "<OEM_PRECISELY_CALLER_ID>",              OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("MetaIntegrationProfilingXml", "MITI")),
    /**
     * Accepts every bridge id and every specification in both directions.
     */
    MIR_WEB                     ( "Meta Integration Repository Management Web",      OemBridgeFilter.ALL_BRIDGES,                                               OemBridgeFilter.ALL_BRIDGES),
    /**
     * Rejects everything in both directions, because NO_BRIDGES overrides both isOemBridge and
     * isValidBridge to return false.
     */
    UNKNOWN                     ( null,                                     OemBridgeFilter.NO_BRIDGES,                                                 OemBridgeFilter.NO_BRIDGES  ),
    /**
     * OEM.getOemCode returns this entry when the token is empty or matches no caller id, so an
     * unmatched caller gets every bridge; its null caller id means it is never matched directly.
     */
    NOT_OEM                     ( null,                                     OemBridgeFilter.ALL_BRIDGES,                                                OemBridgeFilter.ALL_BRIDGES ),
    /**
     * OEM.isMIMBDesktop compares a caller id against this entry's caller id.
     */
    MIMB_WEB                    ( "Meta Integration Model Bridge Web",      OemBridgeFilter.ALL_BRIDGES,                                               OemBridgeFilter.ALL_BRIDGES ),
    MIMB_CLOUD_TEST             ( "MIMB_CLOUD_TEST",                        OemBridgeFilter.MIMB_BRIDGES,                                               new OemBridgeFilter("MITI") ),
    ;
    /**
     * May be null, and matches() treats that as never matching.
     */
    private final String callerId;
    private OemBridgeFilter importBridges;
    private OemBridgeFilter exportBridges;

    /**
     * The filters are stored by reference, so entries that share a static filter share the same
     * object.
     */
    OEMCode(String callerId, OemBridgeFilter importBridges, OemBridgeFilter exportBridges) {
        this.callerId = callerId;
        this.importBridges = importBridges;
        this.exportBridges = exportBridges;
    }

    /**
     * @return the callerId identifying this OEM partner - may be null (which implies no caller can match)
     */
    public String getCallerId() {
        return callerId;
    }

    /**
     * The comparison is an exact, case-sensitive String.equals, so a null argument or a token that
     * differs in case or whitespace does not match.
     */
    public boolean matches(String callerId) {
        // if the oemCodes does not have a callerId, then the caller cannot match
        return (getCallerId() != null &&
                getCallerId().equals(callerId));
    }

    /**
     * isExport selects the export filter; otherwise the import filter answers for the bridge id.
     */
    public boolean isOemBridge(String bridgeId, boolean isExport) {
        return isExport ? exportBridges.isOemBridge(bridgeId) : importBridges.isOemBridge(bridgeId);
    }

    /**
     * Same direction choice as isOemBridge, but applied to a full specification literal; the base
     * filter accepts every spec unless an entry overrides isValidBridge.
     */
    public boolean isValidBridge(BridgeSpecificationLiteral bridgeSpec, boolean isExport) {
        return isExport ? exportBridges.isValidBridge(bridgeSpec) : importBridges.isValidBridge(bridgeSpec);
    }
}
