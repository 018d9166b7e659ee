package org.melrolin.xilinx;

public enum HdlFile {
    vhdl("vhd","vhdl"),
    verilog("v","verilog");

    private final String extension;
    private final String prjFilePrefix;

    /**
     * Uses exact string equality against "vhd" and "v". When ParseUtils gives no extension, or one
     * matching neither, it logs a warning and returns null, so callers must check for null.
     */
    public static HdlFile getType(String hdlFilename) {
        final String extension = ParseUtils.getExtension(hdlFilename);
        if (extension == null) {
            LoggingUtils.getLogger().warning("Could not get extension.");
            return null;
        }
        if (extension.equals(vhdl.getExtension())) {
            return vhdl;
        }
        if (extension.equals(verilog.getExtension())) {
            return verilog;
        }
        LoggingUtils.getLogger().warning("Type not defined for extension '" + extension + "'.");
        return null;
    }

    HdlFile(String extension, String prjFilePrefix) {
        this.extension = extension;
        this.prjFilePrefix = prjFilePrefix;
    }

    public String getExtension() {
        return extension;
    }

    public String getPrjFilePrefix() {
        return prjFilePrefix;
    }

}
