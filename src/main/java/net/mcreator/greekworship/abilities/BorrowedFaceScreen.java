/*
 * Client screen with a 160-pixel name box and a button centred in the window. The button and the
 * Enter keys both call submit, which sends any non-blank name to the server as a
 * BorrowedFaceSubmitPacket.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple name-entry screen shown when the player casts Borrowed Face. A text
 * box and a single button that submits the name they want to disguise as.
 */
public class BorrowedFaceScreen extends Screen {
    private EditBox nameBox;

    public BorrowedFaceScreen() {
        super(Component.m_237113_("Borrowed Face"));
    }

    @Override
    protected void m_7856_() {
        int boxWidth = 160;
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The box sits 10 pixels above centre and the button 16 below it; both are 160 wide, with
        // the left edge at centreX minus 80.
        nameBox = new EditBox(this.f_96547_, centerX - boxWidth / 2, centerY - 10, boxWidth, 20, Component.m_237113_("Player name"));
        // 32 matches the string limit that BorrowedFaceSubmitPacket uses to encode and decode.
        nameBox.m_94199_(32);
        nameBox.m_257771_(Component.m_237113_("Player name..."));
        this.m_7787_(nameBox);
        this.m_264313_(nameBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Take Their Face"), button -> submit())
                .m_252987_(centerX - boxWidth / 2, centerY + 16, boxWidth, 20).m_253136_());
    }

    private void submit() {
        String name = nameBox.m_94155_();
        // Null or blank text sends nothing, but the m_7379_ call after this runs in both cases.
        if (name != null && !name.isBlank()) {
            NetworkHandler.CHANNEL.sendToServer(new BorrowedFaceSubmitPacket(name));
        }
        this.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter submits
        if (keyCode == 257 || keyCode == 335) {
            submit();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The prompt is drawn centred in white, 30 pixels above the middle of the screen.
        graphics.m_280137_(this.f_96547_, "Whose face will you wear?", this.f_96543_ / 2, this.f_96544_ / 2 - 30, 0xFFFFFF);
        nameBox.m_88315_(graphics, mouseX, mouseY, partialTick);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
