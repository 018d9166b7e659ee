/*
 * Names the two placeholders of the clock UCF template resource, each with its marker text and a
 * default replacement.
 */
package org.melrolin.xilinx;

public enum ClockTemplate  implements TemplateEnum{

    clockName("%CLOCK_NAME%"),
    mhzValue("%MHZ_VALUE%");

    private final String marker;

    ClockTemplate(String marker) {
        this.marker = marker;
    }

    @Override
    public String getTemplate() {
        // Every constant returns the same resource, since both markers live in one template.
        return IoUtils.getResourceString("Vhdl/clockUcf");
    }

    @Override
    public String getMarker() {
        return marker;
    }

    @Override
    public String getDefaultMapping() {
        if (this == clockName) {
            return "clock";
        }
        if (this == mhzValue) {
            return "100";
        }
        return null;
    }

}
