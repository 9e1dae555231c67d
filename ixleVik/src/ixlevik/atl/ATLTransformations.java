/*
 * Runs two ATL model transformations inside the Eclipse workspace. One turns a UML model from a
 * project's CM folder into an AOADL model in its ARCH folder. The other turns an AOADL model from
 * ARCH into a UML model in DESIGN, using two UML profiles and two ATL libraries. Each transform
 * method follows one order: a create*Resources method fills the shared fields, an init*Metamodels
 * method loads metamodels into a name-keyed map, then the input model is loaded, an empty output
 * model is made, the compiled module is launched and the output is saved.
 */
package ixlevik.atl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.m2m.atl.drivers.emf4atl.ASMEMFModel;
import org.eclipse.m2m.atl.drivers.emf4atl.AtlEMFModelHandler;
import org.eclipse.m2m.atl.drivers.emf4atl.EMFModelLoader;
import org.eclipse.m2m.atl.engine.vm.AtlLauncher;
import org.eclipse.m2m.atl.engine.vm.AtlModelHandler;

public class ATLTransformations {
    /**
     * Shared instance, created by the first getATLTransformations call and returned by every later
     * one.
     */
    private static ATLTransformations atlTransformation = null;
    
    /**
     * Replaced by each create*Resources call; every load, newModel and save in a transform method
     * goes through the loader set just before it.
     */
    private EMFModelLoader modelLoader;
    private AtlEMFModelHandler modelHandler;
    
    /**
     * The AOADL metamodel is located by a platform plug-in URI, while the UML metamodel is named
     * by its namespace URI with a uri: prefix instead of a file path.
     */
    private URI aoadl_ModelResource;
    private String uml_ModelResource;
    
    /**
     * Full workspace paths of the two profiles, built in createThemeUMLResources from the folder
     * prefix it receives.
     */
    private String strAOADL_PROFILE, strTHEMEUML_PROFILE;
    
    /**
     * Compiled transformations are looked up as class resources relative to the ixlevik/atl
     * package, and getResource gives null when a file is not packaged.
     */
    private URL aoadl2themeuml_TransfoResource;
    private URL uml2aoadl_TransfoResource;

    
    private URL LIBAOADL2ThemeUML;
    private URL LIBUMLClone;
    
    /**
     * Kept in fields so the transform methods can pass them as the metamodel of their input and
     * output models after init*Metamodels returns.
     */
    private ASMEMFModel AOADLMetamodel;
    private ASMEMFModel UMLMetamodel;
    private ASMEMFModel AOADL_PROFILE;
    private ASMEMFModel THEMEUML_PROFILE;
    
    public static ATLTransformations getATLTransformations() {
        if( atlTransformation == null )
            atlTransformation = new ATLTransformations();
        
        return atlTransformation;
    }
    
    /**
     * Prepares the pattern-to-AOADL run. It names the UML metamodel by a different namespace URI
     * than createThemeUMLResources and sets only the uml2aoadl transformation, leaving the profile
     * and library fields as an earlier ThemeUML run left them.
     */
    private void createAOADLResources(){
        modelHandler = (AtlEMFModelHandler) AtlModelHandler.getDefault("EMF");
        modelLoader = (EMFModelLoader) modelHandler.createModelLoader();
        
        aoadl_ModelResource = URI.createPlatformPluginURI("ixleVik/src/ixlevik/atl/model/AOADL.ecore", false);
        uml_ModelResource = "uri:http://www.eclipse.org/uml2/3.0.0/UML";
        
        uml2aoadl_TransfoResource = ATLTransformations.class.getResource("transformations/patterns2CMaoadl.asm");
    }
    
    /**
     * path must end with a separator. With "platform:/resource/Demo/DESIGN/", the profiles resolve
     * to ".../Demo/DESIGN/AOADL.profile.uml" and ".../Demo/DESIGN/ThemeUML.profile.uml".
     */
    private void createThemeUMLResources( String path ){
        modelHandler = (AtlEMFModelHandler) AtlModelHandler.getDefault("EMF");
        modelLoader = (EMFModelLoader) modelHandler.createModelLoader();
        
        aoadl_ModelResource = URI.createPlatformPluginURI("ixleVik/src/ixlevik/atl/model/AOADL.ecore", false);
        uml_ModelResource = "uri:http://www.eclipse.org/uml2/2.1.0/UML";
        
        //caminho do profile em /DESIGN/
        strAOADL_PROFILE = path + "AOADL.profile.uml";
        strTHEMEUML_PROFILE = path + "ThemeUML.profile.uml";
        
        aoadl2themeuml_TransfoResource = ATLTransformations.class.getResource("transformations/aoadlThemeUMLplusAspects.asm");
        LIBAOADL2ThemeUML = ATLTransformations.class.getResource("lib/aoadl2themeumlLIB.asm");
        LIBUMLClone = ATLTransformations.class.getResource("lib/umlCloneLIB.asm");
    }
    
    /**
     * On an IOException the trace is printed and the failure is passed on to the transformation,
     * so no null or stale metamodel is put in the map.
     */
    private void initAOADLMetamodels(Map<String, Object> models){
        try {
            AOADLMetamodel = modelLoader.loadModel(  "AOADL",
                                                     modelLoader.getMOF(),
                                                     aoadl_ModelResource );
            
            UMLMetamodel = (ASMEMFModel)modelLoader.loadModel(  "UML",
                                                                modelLoader.getMOF(),
                                                                uml_ModelResource );
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        
        // Reached only after both loads succeed, so the map never gets a partial set of
        // metamodels.
        models.put(  "AOADL", AOADLMetamodel );
        models.put(  "UML", UMLMetamodel );
        
    }
    
    /**
     * Loads UML before the profiles because each profile uses UMLMetamodel as its metamodel. An
     * IOException is printed and rethrown as IllegalStateException, which the calling transform
     * method turns into ERROR_TRANSFORMING_MODELS.
     */
    private void initThemeUMLMetamodels(Map<String, Object> models, Map<String, Object> inLibs){
        try {
            AOADLMetamodel = modelLoader.loadModel(  "AOADL",
                                                     modelLoader.getMOF(),
                                                     aoadl_ModelResource );
            
            UMLMetamodel = (ASMEMFModel)modelLoader.loadModel(  "UML",
                                                                modelLoader.getMOF(),
                                                                uml_ModelResource );
            
            AOADL_PROFILE = (ASMEMFModel)modelLoader.loadModel(  "AOADL_PROFILE",
                                                                  UMLMetamodel,
                                                                  strAOADL_PROFILE );
            
            THEMEUML_PROFILE = (ASMEMFModel)modelLoader.loadModel(  "THEMEUML_PROFILE",
                                                                     UMLMetamodel,
                                                                     strTHEMEUML_PROFILE );
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        
        models.put(  "AOADL", AOADLMetamodel );
        models.put(  "UML", UMLMetamodel );
        models.put(  "AOADL_PROFILE", AOADL_PROFILE );
        models.put(  "THEMEUML_PROFILE", THEMEUML_PROFILE );
        
        // The libraries go into a separate map that transformAOADLtoThemeUML hands to the launcher
        // as its library argument, apart from the models.
        inLibs.put(  "LIBAOADL2ThemeUML", LIBAOADL2ThemeUML );
        inLibs.put(  "LIBUMLClone", LIBUMLClone );
    }
    
    /**
     * Copies the bundled profile from the profiles folder beside this class to location/fileName,
     * but only when that file is absent, so an existing profile is never overwritten. Bytes move
     * in 4096-byte chunks until read returns -1. Both streams are closed in finally, and any
     * IOException reaches the caller.
     */
    public void copyProfiletoLocation(String fileName, String location) throws IOException{
        File file = new File(location + "/" + fileName);
        
        if( !file.exists() ){
            InputStream in = null;
            FileOutputStream out = null;
            
            try {
                in = ATLTransformations.class.getResourceAsStream("profiles/"+fileName);
                out = new FileOutputStream(file);
                
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }finally{
                if( in != null )
                    in.close();
                
                if( out != null )
                    out.close();
            }
        }
    }
    
    /**
     * prjName is appended straight after "platform:/resource", so it needs a leading slash:
     * "/Demo" gives "platform:/resource/Demo/DESIGN/". The profiles are copied to target but
     * loaded from that DESIGN folder.
     */
    public ATLTransformationError transformAOADLtoThemeUML(String source, String target, String prjName, String strFileName ){
        try {
            Map<String, Object> models = new HashMap<String, Object>();
            Map<String, Object> inLibs = new HashMap<String, Object>();
            
            copyProfiletoLocation("AOADL.profile.uml", target);
            copyProfiletoLocation("ThemeUML.profile.uml", target);
            
            this.createThemeUMLResources( "platform:/resource"+prjName+"/DESIGN/" );
            
            initThemeUMLMetamodels(models, inLibs);
            
            // The input keeps strFileName unchanged and is read from the project's ARCH folder.
            ASMEMFModel aoadlInputModel = (ASMEMFModel) modelLoader.loadModel( "aoadlM",
                                                                               AOADLMetamodel,
                                                                               "platform:/resource"+prjName+"/ARCH/"+strFileName);
            
            
            
            // The output name keeps strFileName up to and including its first dot, then appends
            // uml. "shop.aoadl" becomes "shop.uml" and "a.b.aoadl" becomes "a.uml". With no dot,
            // indexOf gives -1, so substring(0, 0) is empty and the name is just "uml".
            ASMEMFModel umlOutputModel = (ASMEMFModel) modelLoader.newModel( "umlM", "platform:/resource"+prjName+"/DESIGN/"+strFileName.substring(0, strFileName.indexOf(".")+1)+"uml", UMLMetamodel );
            
            // The map now holds both metamodels, both profiles and the two models, all handed to
            // the launcher together.
            models.put(  "aoadlM", aoadlInputModel );
            models.put(  "umlM", umlOutputModel );
            
            Map<String, String> options = new HashMap<String, String>();
            options.put("step", "false");
            options.put("showSummary", "false");
            options.put("profile", "false");
            options.put("continueAfterError", "false");
            options.put("disableAttributeHelperCache", "false");
            options.put("printExecutionTime", "false");
            
            // Runs the compiled module with the library map and the models map; the parameter,
            // superimposition and option arguments are empty.
            AtlLauncher.getDefault().launch(  this.aoadl2themeuml_TransfoResource, inLibs, models,
                                              Collections.EMPTY_MAP,
                                              Collections.EMPTY_LIST,
                                              Collections.EMPTY_MAP );
            
            // Saving is a separate step after launch, and the path is rebuilt the same way as in
            // newModel so the result lands where the output model was created.
            modelLoader.save( umlOutputModel, "platform:/resource"+prjName+"/DESIGN/"+strFileName.substring(0, strFileName.indexOf(".")+1)+"uml" );
        } catch (Exception e) {
            // Any failure, including the IllegalStateException from the init step and an
            // IOException from copying profiles, prints its trace and yields
            // ERROR_TRANSFORMING_MODELS. No other error code is returned here.
            e.printStackTrace();
            return ATLTransformationError.ERROR_TRANSFORMING_MODELS;
        }
        
        return ATLTransformationError.NO_ERROR;
    }
    
    /**
     * Reads from CM and writes to ARCH: "/Demo" with "shop.uml" reads ".../Demo/CM/shop.uml" and
     * writes ".../Demo/ARCH/shop.aoadl". No profiles or libraries are used, so the launcher gets
     * an empty library map.
     */
    public ATLTransformationError transformPatterntoAOADL(String source, String target, String prjName, String strFileName ){
        try {
            Map<String, Object> models = new HashMap<String, Object>();
            
            createAOADLResources();
            
            initAOADLMetamodels(models);
            
            ASMEMFModel umlInputModel = (ASMEMFModel) modelLoader.loadModel( "umlCM",
                                                                               UMLMetamodel,
                                                                               "platform:/resource"+prjName+"/CM/"+strFileName);
            
            
            ASMEMFModel aoadlOutputModel = (ASMEMFModel) modelLoader.newModel( "aoadlM", "platform:/resource"+prjName+"/ARCH/"+strFileName.substring(0, strFileName.indexOf(".")+1)+"aoadl", AOADLMetamodel );
            
            models.put(  "umlCM", umlInputModel );
            models.put(  "aoadlM", aoadlOutputModel );

            Map<String, String> options = new HashMap<String, String>();
            options.put("step", "false");
            options.put("showSummary", "false");
            options.put("profile", "false");
            options.put("continueAfterError", "false");
            options.put("disableAttributeHelperCache", "false");
            options.put("printExecutionTime", "false");
            
            AtlLauncher.getDefault().launch(  this.uml2aoadl_TransfoResource, Collections.EMPTY_MAP, models,
                                              Collections.EMPTY_MAP,
                                              Collections.EMPTY_LIST,
                                              Collections.EMPTY_MAP );
            
            modelLoader.save( aoadlOutputModel, "platform:/resource"+prjName+"/ARCH/"+strFileName.substring(0, strFileName.indexOf(".")+1)+"aoadl" );
        } catch (Exception e) {
            e.printStackTrace();
            return ATLTransformationError.ERROR_TRANSFORMING_MODELS;
        }
        
        return ATLTransformationError.NO_ERROR;
    }
}
