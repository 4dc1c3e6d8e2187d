/*
 * Builds a shop panel inside a caller-supplied table: a side menu of seven tab buttons (outfits,
 * five supply categories, special boosts) and a content area that each tab clears and refills. The
 * outfits tab shows the player's current look, a color palette whose swatches write one channel of
 * the player's outfit color, chosen by the part buttons, and a button that opens a modal dialog.
 * That dialog previews other outfits, addons and mounts before the player accepts or buys them.
 * Supply and boost tabs list offers and open buy dialogs that send requests through the game
 * client. updateTick keeps swatch highlighting, the preview animation and prices that arrive
 * through the static setters in step with the open dialogs. restoreTab reopens the last tab
 * whenever buildSidebar rebuilds the panel.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.CheckboxConfirmDialogListener;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * skin, stage and showTopDialog are not declared here and come from BaseDialog;
 * PurchaseClickListener also reads stage through this class.
 */
public class OutfitShopWindow extends BaseDialog {

	/**
	 * The tab button currently shown as checked; selectTabButton unchecks it before checking the
	 * next one, so only one side tab looks selected.
	 */
	private TextButton activeTabButton;
	private TextButton buyMountButton;
	private TextButton buyOutfitButton;
	/**
	 * Holds the four part buttons (Hair, Body, Legs, Details) and allows exactly one to be
	 * checked; it is rebuilt each time the outfits tab is shown.
	 */
	private ButtonGroup<TextButton> partButtons;
	/**
	 * Allows at most one checked swatch, so when updateTick checks one, the previous highlight is
	 * cleared.
	 */
	private ButtonGroup<Button> colorButtons;
	/**
	 * Swatch buttons in palette order, so a list index equals the texture row the swatch was
	 * sampled from; updateTick uses that index to highlight the current color. Null until the
	 * outfits tab is first shown.
	 */
	private List<ImageButton> colorSwatches;


	/**
	 * Static so that setOutfitPrice can be called without an instance; zero means no price is
	 * waiting. updateTick consumes a positive value once and resets it to zero.
	 */
	static private int pendingOutfitPrice;
	
	private Label outfitPriceLabel;

	/**
	 * Same hand-off as pendingOutfitPrice, for mounts; updateTick reads it only in a tick where no
	 * outfit price is waiting.
	 */
	static private int pendingMountPrice;
	
	private Label mountPriceLabel;

	private Label gemsLabel;
	/**
	 * The Buy button of the most recently built purchase dialog. It starts disabled and updateTick
	 * enables it when a price arrives; each new purchase dialog overwrites this field and
	 * confirmCheckBox.
	 */
	private TextButton confirmBuyButton;
	private CheckBox confirmCheckBox;
	private Table outfitPreviewTable;
	private Table mountPreviewTable;
    
    /**
     * The outfit and mount being browsed in the change-outfit dialog. buildSidebar seeds both from
     * the player, and mount falls back to the first MountBase entry when the player has none.
     */
    private Colors outfit;
    private MountBase mount;
    
    /**
     * Scratch Faction reused by updateOutfitState to test ownership of the plain, addon-1 and
     * addon-2 variants in turn; its flags are overwritten on every call.
     */
    private Faction previewOutfit;

	private VisLabel outfitNameLabel;

	private VisLabel mountNameLabel;

	private CheckBox addon1CheckBox;

	private CheckBox addon2CheckBox;
	/**
	 * Preview model behind the change-outfit dialog; its two flags follow the addon checkboxes and
	 * are read back when the player accepts or buys.
	 */
	private PlayerPreview outfitSelection;

	/**
	 * Copy of the outfit color at the last preview redraw; updateTick compares against it so the
	 * current-look preview is redrawn only after the color changes.
	 */
	private Color lastColor;
	
	/**
	 * Loaded from assets on the first palette build and reused after that; each build samples the
	 * first pixel column of this texture.
	 */
	private Texture colorTexture;

	/**
	 * Textures created for the swatches and owned by this window; they are disposed at the start
	 * of the next palette build, before new ones are made.
	 */
	private List<Texture> swatchTextures = new ArrayList<Texture>();

	private Table sidePanel;

	/**
	 * The right-hand area that every tab clears and refills; buildSidebar creates it.
	 */
	private Table contentTable;

	private Table supplyTable;
	
	private Table outfitsTable;
	
	private Table boostsTable;

	/**
	 * Whether the Mount box is checked. When false, the preview and Accept use no mount, while
	 * mount keeps its value so browsing can continue.
	 */
	private boolean mountSelected;

	private Label supporterLabel;

	private TextButton specialButton;
	private TextButton blendedButton;
	private TextButton healthButton;
	private TextButton manaButton;
	private TextButton runesButton;
	private TextButton outfitsButton;
	private TextButton ammunitionButton;


	/**
	 * One of tableOutfits, tableSupply or tableBoosts, or null before any tab has been shown;
	 * restoreTab, onShow and updateTick branch on it.
	 */
	private String currentTab = null;
    /**
     * Key of the last supply category, which currentSupplyButton uses to find the matching tab
     * button after the buttons are rebuilt.
     */
    private String currentSupplyType = null;

	/**
	 * The category last shown in the supply tab; restoreTab passes it back to showSupplyTab, and
	 * clears it when another tab was active.
	 */
	private ItemCategory supplyType = null;

	private TextButton supplyButton = null;

	/**
	 * Selected part, 1 to 4 for Hair, Body, Legs and Details. It selects which channel (r, g, b,
	 * a) of the outfit color the swatches read and write, and starts at Hair.
	 */
	private int partIndex = 1;
	
	/**
	 * True while the change-outfit dialog is on stage; the dialog's remove override clears it, and
	 * updateTick animates only while it is true.
	 */
	private boolean previewing = false;
	
	private boolean animateEnabled = false;
	/**
	 * The frame passed to the selection preview while animation is on; updateTick cycles it
	 * through 0, 1, 2, 1.
	 */
	private int animFrame = 1;
	/**
	 * Seconds elapsed in the current animation cycle; it returns to 0 once it passes animDuration.
	 */
	private float animTimer = 0;
	private float animDuration = 1.0f;
	/**
	 * Length of one frame slot: a quarter of the one-second cycle, so four slots cover 0 to 1
	 * second.
	 */
	private float frameStep = 1.0f/4.0f;
	private Player player;

	/**
	 * Stores the skin, stage and player only. No widgets exist until buildSidebar runs, so the tab
	 * and dialog methods depend on that call coming first.
	 */
	public OutfitShopWindow(Stage stage) {
        this.skin = VisUI.getSkin();
        this.player = GameApi.game.getPlayer();
        this.stage = stage;
  	}
		
	/**
	 * Opens a buy dialog for one boost offer: icon, name, amount, price, extras for some offers,
	 * and a Buy button. The button's listener carries the price computed here, so the amount sent
	 * is the one the dialog displayed.
	 */
	private void showBoostBuyDialog(BoostOffer offer) {
        VisWindow dialog = showTopDialog("Buy " + offer.amount + "x " + offer.name, 400,440,false,true,null, false, true);

        stage.addActor(dialog);

        Table contentTable = new Table(skin);

        contentTable.add().growY();
        contentTable.row();
        
 	    ImageButton itemImage = Scrolls.createSlotButton();
 	    itemImage.getStyle().up.setMinHeight(1.2f*Scrolls.slotSize);
 	    itemImage.getStyle().up.setMinWidth(1.2f*Scrolls.slotSize);
 	    
 	    // Picks the icon for the offer; the six branches match the six rows that showBoostsTab
 	    // builds.
 	    if(offer.equals(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER)) {
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("expBoostIcon");
 	    } else
 	    if(offer.equals(BoostOffer.OFFER_SUPPORTER_VOUCHER)) {
  	    itemImage.getStyle().imageUp = Scrolls.getIcon("supporterIcon");
 	    } else
 	    if(offer.equals(BoostOffer.OFFER_HUNTING_ASSISTANT_VOUCHER)) {
  	    itemImage.getStyle().imageUp = Scrolls.getIcon("huntingAssistIcon");
 	    } else
 	    if(offer.equals(BoostOffer.OFFER_TELEPORT_TO_TOWN)) {
   	    itemImage.getStyle().imageUp = Scrolls.getIcon("teleportIcon");
 	    } else 
 	    if(offer.equals(BoostOffer.OFFER_BLESSING)) {
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("blessingIcon");
 	    } else 
 	    if(offer.equals(BoostOffer.OFFER_CHANGE_NAME)) {
 	 	itemImage.getStyle().imageUp = Scrolls.getIcon("changeNameIcon");
 	    }
 	     
 	    itemImage.getStyle().imageUp.setMinWidth(1.2f*Scrolls.slotSize);
 	    itemImage.getStyle().imageUp.setMinHeight(1.2f*Scrolls.slotSize);
 	    
 	    contentTable.add(itemImage).size(1.2f*Scrolls.slotSize).center().colspan(2).row();

 	    // The price shown here is also the one charged. The exp voucher's price comes from the
 	    // player's current exp boost, the blessing's scales with level, and every other offer uses
 	    // its fixed price.
 	    int price;
 	   
 	    contentTable.add(offer.equals(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER)?
 	    new Label(offer.name + GemUtil.expBoostSuffix(player.getExpBoost()),skin) : new Label(offer.name,skin)).
 	    padBottom(20).center().colspan(2).row();
 	    
 	    contentTable.add("Amount: " + offer.amount + "x").center().colspan(2).row();	
 	    if(offer.equals(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER)) {
 	    	price  =  GemUtil.expBoostPrice(player.getExpBoost());
        	contentTable.add("Price: " + price + " Gems").padBottom(20).center().colspan(2).row();	

 	    } else {
		if (!offer.equals(BoostOffer.OFFER_BLESSING)) {
		 	price  =  offer.price;
	        contentTable.add("Price: " + offer.price + " Gems").padBottom(20).center().colspan(2).row();	
		} else {
		 	price  =  LevelTiers.blessingPrice(player.getLevel());
	        contentTable.add("Price: " + price + " Gems").padBottom(20).center().colspan(2).row();	
		}
 	    }
 	    
		// Both boxes are always created and handed to the purchase listener, but they are added to
		// the dialog only for the exp voucher. For other offers they stay unchecked, so the
		// purchase reports no donation and no announcement.
		CheckBox donateBox = new CheckBox("Donate to other players online?\n (You won't be charged more by donating)",
				skin);

		CheckBox announceBox = new CheckBox("Announce my name to players\n that receive the donation", skin);
 	    
 	    if(offer.equals(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER)) {
				
			// Announcing needs a donation, so the announce box is disabled and cleared whenever
			// donate is unchecked.
			donateBox.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					announceBox.setDisabled(!donateBox.isChecked());
					
					if(!donateBox.isChecked()) {
						announceBox.setChecked(false);
					}
				}
			});
			// Set after the listener is attached, so the change event that setChecked fires by
			// default enables the announce box; announce then starts unchecked.
			donateBox.setChecked(true);
			announceBox.setChecked(false);
			contentTable.add(donateBox).padBottom(10).left().colspan(2).row();
			contentTable.add(announceBox).left().colspan(2).row();
 	    } else if(offer.equals(BoostOffer.OFFER_BLESSING)) {

 	    	Table infoTable = new Table(skin);
 	    	
 	    	ScrollPane infoScrollPane = Scrolls.createScrollPane(infoTable);
 	    	
 	    	Label descLabel = new Label("Prevents loot drop on death (except when Red or Black skulled)\n"
 	    			+ "Reduces Exp Lost on death\n"
 	    			+ "The price scales with your Level",skin);
 	    	descLabel.setWrap(true);
 	    	
 	    	infoTable.add(descLabel).padLeft(10).padRight(10).left().growX().row();
 	    	infoTable.add().growY().row();
 	    	contentTable.add(infoScrollPane).pad(10).left().height(100).growX().colspan(2).row();
 	    }
 	    
 	    contentTable.row();

        TextButton buyButton = new TextButton("Buy", skin);

        // The click handling lives in PurchaseClickListener, which asks for confirmation before
        // anything is sent.
        buyButton.addListener(new PurchaseClickListener(this, buyButton, offer, price, donateBox, announceBox, dialog));
        
        Label logoutBlockedLabel = new Label("You can't purchase while logout blocked.",skin);
        logoutBlockedLabel.setColor(Color.YELLOW);
 		// Re-evaluates the logout block while the dialog is on stage, so the Buy button and the
 		// warning follow the player's state; the direct call below sets both before the first
 		// delayed run.
 		dialog.addAction(Actions.forever(
 				Actions.delay(0.5f,new Action() {
 	 			@Override
 	 			public boolean act(float delta) {
 	 				updateBuyButtons(buyButton, logoutBlockedLabel);
 	 				return false;
 	 			}
 	 		})
 				));
 		
 		updateBuyButtons(buyButton, logoutBlockedLabel);

        contentTable.add().growY().row();
        contentTable.add(logoutBlockedLabel).center().colspan(2).row();
        contentTable.add(buyButton).center().colspan(2).padTop(20).padBottom(10).height(40).width(150).row();
 	    
        dialog.add(contentTable).grow().center();	
	}
	

	/**
	 * Builds the modal change-outfit dialog: a combined preview on top, a mount column and an
	 * outfit column with Previous/Next browsing, buy buttons and option boxes, and Accept and
	 * Cancel at the bottom. Every option change calls refreshMainPreview, which redraws the
	 * preview and reruns updateOutfitState.
	 */
	private void showOutfitDialog() {
		previewing = true;		
        // remove is overridden so that previewing is cleared however the dialog closes: Cancel,
        // Accept, the close button or escape.
        VisWindowCenter dialog = new VisWindowCenter("Change outfit", "dialog")
        {
            @Override
            public boolean remove()
            {
            	
            	previewing = false;
            	return super.remove();
            }
        };

        dialog.addAction(Actions.fadeIn(1F));

        dialog.addCloseButton();
        dialog.getTitleLabel().setAlignment(Align.center);
        
        dialog.setWidth(700);
        dialog.setHeight(520);
        dialog.setPosition(130, 28);
        dialog.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
        });
        
        new EscapeCloseListener(dialog, null);  
        dialog.setModal(true);
        dialog.setMovable(false);
        
        stage.addActor(dialog);
        Table outfitSelectionTable = new Table(skin);
        
		outfitSelectionTable.add().padTop(10);
		outfitSelectionTable.row();
		
		// The name labels and mountPreviewTable must exist before the first refreshMainPreview
		// below, which writes to all three.
		outfitNameLabel = new VisLabel(outfit.displayName);
		mountNameLabel = new VisLabel();
		
		// Each dialog gets a fresh preview that starts mounted, with its two flags taken from the
		// player's addon state; the addon checkboxes then read their starting values back from it.
		outfitSelection = new PlayerPreview(player);
		outfitSelection.setMounted(true);
		
		outfitSelection.setMountedFlag(player.getAppearance().hasAddon1());
		outfitSelection.setPendingFlag(player.getAppearance().hasAddon2());
	    
		
	    mountPreviewTable = new Table();

		outfitSelectionTable.add(mountPreviewTable).colspan(2).growX().padLeft(10).padRight(10).center().top().row();
		refreshMainPreview();
        Table centerTable = new Table(skin);
        centerTable.setBackground("fw_window-1-result-10p");
        
   
        Table portraitTable = new Table(skin);
        portraitTable.setBackground("fw_window-1-result-10p");
        
        Table buyOutfitSideTable = new Table();
    	
        TextButton buyPreviousOutfitButton = new TextButton("Previous", skin, "regular");
        	
       	buyPreviousOutfitButton.addListener(new ClickListener () {
			public void clicked (InputEvent event, float x, float y) {
				
				// Steps back through the purchasable range and wraps around; with 5 purchasable
				// outfits, index 0 goes to 4.
				int currentOutfit = Colors.indexOfCode(outfit.code);
				
				int lastOutfitIndex = Colors.countPurchasable()-1;
				int nextIndex = currentOutfit-1;
				
				nextIndex = nextIndex < 0 ? lastOutfitIndex : nextIndex ;
				
				outfit = Colors.fromOrdinal(nextIndex);

				refreshMainPreview();
			}
		});
       	
       	buyOutfitSideTable.add(buyPreviousOutfitButton).size( 140, 40).center().padRight(10).top();
       	 
        TextButton buyNextOutfitButton = new TextButton("Next", skin, "regular");
        	
        buyNextOutfitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Steps forward and wraps past the last purchasable index to 0; with 5 purchasable
				// outfits, index 4 goes to 0, and so does any index beyond that range.
				int currentOutfit = Colors.indexOfCode(outfit.code);
					
				int firstOutfitIndex = 0;
				int lastOutfitIndex = Colors.countPurchasable()-1;
				int nextIndex = currentOutfit + 1;
				nextIndex = nextIndex > lastOutfitIndex ? firstOutfitIndex : nextIndex ;
				
				outfit = Colors.fromOrdinal(nextIndex);

				refreshMainPreview();
			}
		});
        
               buyOutfitSideTable.add(buyNextOutfitButton).size( 140, 40).center().top();
              
               
       	Table buyMountSideTable = new Table();
       	
       	
        TextButton buyPreviousMountButton = new TextButton("Previous", skin, "regular");
        	
       	buyPreviousMountButton.addListener(new ClickListener () {
			public void clicked (InputEvent event, float x, float y) {
				
				int firstMountIndex = 0;
				
				// With no mount chosen, the lookup uses type id 0. The list position from indexOf
				// is decremented, and -1 wraps to the last entry; with 6 mounts, position 0 goes
				// to 5.
				int currentMountIndex = mount != null ? mount.typeId : firstMountIndex;
				
				int currentMount = MountBase.indexOf(currentMountIndex)-1;

				int lastMountIndex = MountBase.count()-1;
				int nextIndex = currentMount;
				
				nextIndex = nextIndex < 0 ? lastMountIndex : nextIndex ;
				
				mount = MountBase.get(nextIndex);
				
				refreshMainPreview();
				
			}
		});
       	
       	buyMountSideTable.add(buyPreviousMountButton).size( 140, 40).center().padRight(10).top();
       	 
        TextButton buyNextMountButton = new TextButton("Next", skin, "regular");
        	
        buyNextMountButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
	       		int firstMountIndex = 0;
				
				int currentMountIndex = mount != null ? mount.typeId : firstMountIndex;
					
				// Converts the mount's type id to its list position and steps forward, wrapping
				// the last position back to 0; with 6 mounts, 5 goes to 0.
				int currentMount = MountBase.indexOf(currentMountIndex);

				int lastMountIndex = MountBase.count()-1;
				int nextIndex = currentMount + 1;
				nextIndex = nextIndex > lastMountIndex ? firstMountIndex : nextIndex ;
				
				mount = MountBase.get(nextIndex);
				
				refreshMainPreview();
			}
		});
        
               buyMountSideTable.add(buyNextMountButton).size( 140, 40).center().top();
               
               
               //Outfit Preview Table
               
   	    	Table optionsTable = new Table();
   	    	
   	    	// The addon boxes drive the preview's two flags. Each change redraws the preview and
   	    	// re-evaluates ownership, which can enable the outfit Buy button.
   	    	addon1CheckBox = new CheckBox( "Addon 1", skin);
   	    	addon1CheckBox.setChecked(this.outfitSelection.isSelectingMount());
    		addon1CheckBox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					outfitSelection.setMountedFlag(((CheckBox)actor).isChecked());
					refreshMainPreview();
				}
			});
    		addon1CheckBox.align(Align.left);
    		
    		addon2CheckBox = new CheckBox( "Addon 2", skin);
   	    	addon2CheckBox.setChecked(this.outfitSelection.isMountedOnly());
    		addon2CheckBox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					outfitSelection.setPendingFlag(((CheckBox)actor).isChecked());
					refreshMainPreview();
				}
			});
    		addon2CheckBox.align(Align.left);
    		
    		// When checked, updateTick advances animFrame; when unchecked, the preview is drawn at
    		// frame 1.
    		CheckBox animateCheckBox = new CheckBox( "Animate", skin);
   	    	animateCheckBox.setChecked(this.animateEnabled);
   	    	animateCheckBox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					animateEnabled = ((CheckBox)actor).isChecked();
					refreshMainPreview();
				}
			});
   	    	animateCheckBox.align(Align.left);
    		
   	    	CheckBox mountBox = new CheckBox( "Mount", skin);
   	    	// Starts from whether the player is riding now; if the player is riding and no mount
   	    	// is being browsed, the player's own mount is used.
   	    	mountBox.setChecked(player.isMounted());
   	    	
   	    	mountSelected = player.isMounted();
   	    	
   	    	if(player.isMounted() && mount == null) {
   	    		mount = player.getMount();
   	    	}
   	    	mountBox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					mountSelected = ((CheckBox)actor).isChecked();
					refreshMainPreview();
				}
			});
   	    	mountBox.align(Align.left);
   	    	
   	    	Table optionsRightTable = new Table();
   	    	
   	       	optionsRightTable.add(mountBox).width(100).center();
   	       	optionsRightTable.add(animateCheckBox).width(100).center();
   	       
   	       	optionsTable.add(addon1CheckBox).width(100).center();
   	       	optionsTable.add(addon2CheckBox).width(100).center();
   	       
   	    	centerTable.add(new Label("Mount",skin)).padBottom(10).row();
  
   	    	portraitTable.add(new Label("Outfit",skin)).padBottom(10).row();
   	    	centerTable.add(mountNameLabel).padBottom(10).row();
   	    	portraitTable.add(outfitNameLabel).padBottom(10).row();
   	    	
   	    	centerTable.add(buyMountSideTable).top().row();
   	    	
   	    	portraitTable.add(buyOutfitSideTable).left().top().row();
   	    	
   	    	buyMountButton = new TextButton("Buy this Mount", skin, "regular");
   	    	buyOutfitButton = new TextButton("Buy this Outfit", skin, "regular");
   	    	
   	    	buyMountButton.addListener(new ClickListener() {
   				@Override
   				public void clicked(InputEvent event, float x, float y) {
   					
   					// A disabled TextButton still delivers clicks to added listeners, so the
   					// disabled flag is checked here. A mount that is not for sale gets an
   					// explanation instead of a purchase dialog.
   					if(!buyMountButton.isDisabled() && mount != null) {
   						if(mount.isAvailable) {
   							showMountPurchaseDialog();
   						} else {
   					        DimDialogs.showOKDialog(stage, "", MessageKey.MOUNT_NOT_BUYABLE.text);
   						}
   					}
   				}
   			});
   	      	
   	    	buyOutfitButton.addListener(new ClickListener() {
   				@Override
   				public void clicked(InputEvent event, float x, float y) {
   					
   					// Same guard for outfits, keyed on whether the outfit is purchasable.
   					if(!buyOutfitButton.isDisabled() && outfit != null) {
   						if(outfit.isPurchasable) {
   							showOutfitPurchaseDialog();
   						} else {
   					        DimDialogs.showOKDialog(stage, "", MessageKey.OUTFIT_NOT_BUYABLE.text);
   						}
   					}
   				}
   			});
    
   	    	
   	    	buyMountButton.setColor(Color.YELLOW);
   	    	buyOutfitButton.setColor(Color.YELLOW);
   	    	
   	    	buyOutfitButton.getLabel().setColor(Color.YELLOW);
   	    	buyMountButton.getLabel().setColor(Color.YELLOW);
   	    	
   	    	centerTable.add(buyMountButton).width(290).height(40).padTop(10).
   	    	padBottom(10).center().top().row();   
   	    	portraitTable.add(buyOutfitButton).width(290).height(40).padTop(10).
   	    	padBottom(10).center().top().row();   
   	    	
   			centerTable.add(optionsRightTable).top().row();
   			portraitTable.add(optionsTable).top().row();

   			
   			outfitSelectionTable.add(centerTable).growX().center().padLeft(10).padRight(10);
   			outfitSelectionTable.add(portraitTable).growX().center().padLeft(10).padRight(10).row();

		Table bottomButtonsContainer = new Table();
		
		
		TextButton acceptButton = new TextButton( "Accept", skin);
		
		acceptButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Accept applies the look only when everything is owned: the mount (skipped when
				// the Mount box is off) and the exact outfit variant with the checked addons. On
				// success it updates the appearance and the current-look preview, sends the outfit
				// through the game client and closes the dialog; otherwise it says which part is
				// missing or not for sale.
				MountBase currentMount =  mount;
				
				if(!mountSelected) {
					currentMount = null;
				}
				
				if(currentMount == null || player.ownsMount(currentMount)) {
					
				
					Faction newOutfit = new Faction(outfit, 
							outfitSelection.isSelectingMount(), outfitSelection.isMountedOnly());
								
					if(player.ownsOutfit(newOutfit)) {
						
						player.getAppearance().update(outfit, currentMount, 
								outfitSelection.isSelectingMount(), outfitSelection.isMountedOnly());
						
						player.getPreview().loadWithInfo(outfit, currentMount);
						
						// Restarts the animation at frame 1 for the next preview.
						animFrame = 1;
						
						refreshOutfitPreviewTable();
						
						GameApi.client.sendOutfit(player);
		
						super.clicked(event, x, y);
						dialog.remove();
						return;
					} else {
						DimDialogs.showOKDialog(stage, "", newOutfit.getOutfit().isPurchasable ? "You don't have this outfit yet." : MessageKey.OUTFIT_NOT_BUYABLE.text);
						
						return;
					}	
				} else {
					
					DimDialogs.showOKDialog(stage, "", currentMount.isAvailable ? "You don't have this Mount yet." : MessageKey.MOUNT_NOT_BUYABLE.text);
					
					return;
				}
			}
		});
		
		bottomButtonsContainer.add(acceptButton).size(150, 40).bottom().center().padRight(10);
		
		TextButton cancelButton = new TextButton( "Cancel", skin);
		
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				dialog.remove();
			}
		});
		
		cancelButton.setColor(ShopStyles.CANCEL_COLOR);
		
		bottomButtonsContainer.add(cancelButton).size(150, 40).bottom().center().padLeft(10);
		
		outfitSelectionTable.add().growY().row();
		outfitSelectionTable.add(bottomButtonsContainer).colspan(2).expandX().center().padBottom(10).row();
		
        dialog.add(outfitSelectionTable).grow().center();
        
        // Runs again now that the checkboxes and buy buttons exist, so their colors and enabled
        // states match this dialog's selection.
        refreshMainPreview();
        updateOutfitState();
	}

	/**
	 * Colors owned items yellow and enables buying only where something is missing. The outfit Buy
	 * is enabled when the plain outfit is not owned, or when a checked addon's variant is not
	 * owned. The mount Buy is enabled when a mount is browsed and not owned. Example: with the
	 * plain outfit and the addon-1 variant owned, and Addon 2 checked but not owned, the outfit
	 * Buy stays enabled.
	 */
	private void updateOutfitState() {
	if(previewOutfit == null) {
		previewOutfit = new Faction();
	}
	
	previewOutfit.setOutfit(outfit);
	previewOutfit.setAddon1(false);
	previewOutfit.setAddon2(false);
	
	outfitNameLabel.setColor(player.ownsOutfit(previewOutfit) ? Color.YELLOW : Color.WHITE);
	
	boolean outfitNotOwned = !player.ownsOutfit(previewOutfit);
	
	boolean mountNotOwned = mount != null && !player.ownsMount(mount);
	
	// The checkbox label shows ownership even when the box is unchecked; only a checked addon that
	// is not owned makes the outfit count as not owned.
	if(addon1CheckBox != null) {
		previewOutfit.setAddon1(true);
		
		boolean sameOutfitAlreadyOwnedWithAddOn1 = player.ownsOutfit(previewOutfit);
		
		addon1CheckBox.getLabel().setColor(sameOutfitAlreadyOwnedWithAddOn1 ? Color.YELLOW : Color.WHITE);
		
		if(!sameOutfitAlreadyOwnedWithAddOn1 && addon1CheckBox.isChecked()) {
			outfitNotOwned = true;
		}
	}

	if(addon2CheckBox != null) {
		// All variants are tested on the same previewOutfit, so addon1 is reset to false before
		// the addon-2 test.
		previewOutfit.setAddon1(false);
		previewOutfit.setAddon2(true);
		
		boolean sameOutfitAlreadyOwnedWithAddOn2 = player.ownsOutfit(previewOutfit);
		addon2CheckBox.getLabel().setColor(player.ownsOutfit(previewOutfit) ? Color.YELLOW : Color.WHITE);
		
		if(!sameOutfitAlreadyOwnedWithAddOn2 && addon2CheckBox.isChecked())
			outfitNotOwned = true;
	}
	
	if(buyOutfitButton != null) {
		buyOutfitButton.setDisabled(!outfitNotOwned);
	}
	
	if(buyMountButton != null) {
		buyMountButton.setDisabled(!mountNotOwned);
	}	
	
	// Yellow marks a mount that is for sale, whether or not it is owned.
	if(buyMountButton != null) {
		buyMountButton.setColor(mount != null && mount.isAvailable ? Color.YELLOW : Color.WHITE);
	}
	
	mountNameLabel.setColor(mountNotOwned ? Color.WHITE : Color.YELLOW);
	}

	/**
	 * A positive logout block time disables the given button and shows the warning; both follow
	 * the same condition, so they change together.
	 */
	private void updateBuyButtons(Button buyButton, Label logoutBlockedLabel) {
		buyButton.setDisabled(player.getLogoutBlockTime() > 0);
		logoutBlockedLabel.setVisible(player.getLogoutBlockTime() > 0);
	}

	/**
	 * Rebuilds the outfits tab: the current-look preview, the Change Outfit button, the color
	 * palette and the part buttons.
	 */
	private void showOutfitsTab() {
		 	
		selectTabButton(outfitsButton);	 	
		currentTab = "tableOutfits";
        contentTable.clear();
        // A new list must exist before createColorPalette runs, because it appends each swatch so
        // that list index matches palette index.
        this.colorSwatches = new ArrayList<ImageButton>();
		outfitsTable = new Table(skin);
		outfitPreviewTable = new Table();
		
		refreshOutfitPreviewTable();
	 	
		outfitsTable.add(outfitPreviewTable).top().growX();
		
		TextButton changeOutfitButton = new TextButton( "Change Outfit", skin);
		
		changeOutfitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showOutfitDialog();
			}
		});
		
		outfitsTable.add(changeOutfitButton).size(150, 40).padLeft(10).top().center().row();
		outfitsTable.row();        
			
		Table colorsTable = createColorPalette();

		outfitsTable.add(colorsTable).center();

		Table partsTable = createPartPanel();

		outfitsTable.add(partsTable).center();
		
        contentTable.add(outfitsTable).top().expand();
        
		// Re-checks the remembered part by mapping partIndex 1 to 4 onto button positions 0 to 3;
		// the group's single-check rule unchecks the others.
		try {
			partButtons.getButtons().get(partIndex - 1).setChecked(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists every SupplyItem whose item category equals type in a four-column grid: icon with
	 * count, description, gem price, and Buy, or N/A when the player cannot use the item. It also
	 * records the tab, button and category so restoreTab can rebuild this view.
	 */
	private void showSupplyTab(ItemCategory type, TextButton buttonSource) {
		
		selectTabButton(buttonSource);
		
		setSupplyType(type);
		
		currentTab = "tableSupply";
		supplyButton = buttonSource;
		
		supplyType = type;
		
        contentTable.clear();
		supplyTable = new Table(skin);
		
	 	ScrollPane scroll = new ScrollPane(supplyTable, skin, "list");
	 	scroll.setScrollingDisabled(true, false);
	 	scroll.setFadeScrollBars (false);
	 	scroll.setScrollbarsVisible(true);
	 	scroll.setFlingTime(0.2f);
	 	scroll.setOverscroll(false, false);
    
 	    Label warningLabel = new Label("Warning, this items can only be used by you, they are untransferable. \n" +
        		"You cannot sell, trade or drop this items.",skin);
 	   
 	    warningLabel.setColor(Color.YELLOW);
 	   
        contentTable.add(warningLabel).padLeft(10).left().row();	
        contentTable.add(scroll).padLeft(10).grow();
	 	supplyTable.defaults().pad(5);
	 	supplyTable.add("Offer").width(70).left();
	 	supplyTable.add("Description").left().expandX();
	 	Label gemsLabel = new Label("Gems",skin);
	 	gemsLabel.setAlignment(Align.right);
	 	supplyTable.add(gemsLabel).width(100);
	 	
	 	Label buyLabel = new Label("Buy",skin);
	 	buyLabel.setAlignment(Align.center);
		supplyTable.add(buyLabel).width(80).padRight(20);
	 	
	 	supplyTable.row();
		
		for(SupplyItem consumable: SupplyItem.values()) {
		
			if(type.equals(consumable.item.category)) {
        
 	    	ImageTextButton itemImage = Scrolls.createSlotTextButton();
 	    	itemImage.setText("x" + consumable.amount);
 	    	itemImage.getStyle().imageUp = Scrolls.createCreatureDrawable(consumable.item);

			supplyTable.add(itemImage).left().size(40);    
			supplyTable.add(new Label("x" + consumable.amount + " " + consumable.item.name,skin)).left();
			supplyTable.add(new Label("" + consumable.price,skin)).right(); 	
			

			Actor buyButton = null;
			
		// Items the player cannot use get a label instead of a button, so no buy dialog can open
		// for them; the note under the list explains the mark.
		if(!player.canUse(consumable.item)) {
				Label label = new Label("*N/A",skin);
				label.setAlignment(Align.center);
				buyButton = label;
			} else {
		buyButton = new TextButton("Buy", skin);
	        buyButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					showSupplyBuyDialog(consumable);
				}
			});
			}

			supplyTable.add(buyButton).size(80, 40).center().padRight(20);
			
			supplyTable.row();
			}
		}
			
		Label noteLabel = new Label("*N/A - Not applicable for your level or vocation.",skin);
		contentTable.row();
		contentTable.add(noteLabel).left().colspan(4).row();
        supplyTable.add().expandY();
	}

	/**
	 * Reopens the tab recorded before the sidebar was rebuilt, defaulting to outfits. buildSidebar
	 * recreates the tab buttons, so the supply button is looked up again from currentSupplyType
	 * instead of being reused.
	 */
	private void restoreTab() {
		if(currentTab == null) {
			showOutfitsTab();
		} else {
			if(currentTab.equals("tableSupply")) {
				TextButton buttonSource = currentSupplyButton();
				this.supplyButton = buttonSource;
				showSupplyTab(supplyType,buttonSource);
			}  else {
				this.supplyType = null;
				this.supplyButton = null;
				if(currentTab.equals("tableOutfits")) {
					showOutfitsTab();
				} else
				if(currentTab.equals("tableBoosts")) {
					showBoostsTab();
				}
			}
		}
	}
	
	/**
	 * Each button gets its own copy of its style, so changing the font colors does not affect
	 * other buttons that share the skin style. A click stores the button's 1-based index in
	 * partIndex.
	 */
	private TextButton createPartButton(final int index, String label) {
		
		final TextButton partButton = new TextButton(label, skin, "regular");
		partButton.setStyle(new TextButton.TextButtonStyle(partButton.getStyle()));
		partButton.getStyle().checkedFontColor = Color.YELLOW;
		partButton.getStyle().fontColor = Color.WHITE;
		partButton.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						
						partIndex = index;
					}
				});
		return partButton;
	}

	/**
	 * A minimum and maximum of one checked button, together with uncheckLast, keep exactly one
	 * part selected: checking another button unchecks the previous one.
	 */
	private Table createPartPanel() {
		Table table = new Table(skin);
		table.defaults().width(150).height(40).padBottom(10).padLeft(10);
		TextButton hairButton = createPartButton(1, "Hair");
		
		table.add(hairButton).center().width(150).row();
		TextButton bodyButton = createPartButton(2, "Body");
		table.add(bodyButton).center().width(150).row();
		TextButton legsButton = createPartButton(3, "Legs");
		table.add(legsButton).center().width(150).row();
		TextButton detailsButton = createPartButton(4, "Details");
		table.add(detailsButton).center().width(150).row();

		this.partButtons = new ButtonGroup<TextButton>(hairButton, bodyButton, legsButton, detailsButton);
		this.partButtons.setMaxCheckCount(1);
		this.partButtons.setMinCheckCount(1);
		this.partButtons.setUncheckLast(true);
		return table;
	}
	
	/**
	 * Builds a grid of swatches, ten per row, one for each pixel row of the color texture, each
	 * filled with that row's first pixel. Example: a texture 30 pixels tall gives 30 swatches in
	 * three rows, and clicking swatch 12 calls applyPartColor(12).
	 */
	private Table createColorPalette() {
		
		Table table = new Table(skin);
		
		if(colorTexture == null) {
			colorTexture = GameApi.game.getAsset("colortable.png",Texture.class);
		}
		
		// consumePixmap needs prepared texture data, so prepare runs first when it has not
		// already.
		if (!colorTexture.getTextureData().isPrepared()) {
			colorTexture.getTextureData().prepare();
		}

		float cellSize = 48;
		table.defaults().height(cellSize).width(cellSize);

		Pixmap source = colorTexture.getTextureData().consumePixmap();

		// Textures from the previous build stopped being shown when contentTable was cleared, so
		// they are freed before new ones are created.
		for (Texture oldTexture : swatchTextures) {
			oldTexture.dispose();
		}
		swatchTextures.clear();

		this.colorButtons = new ButtonGroup<Button>();
		colorButtons.setMaxCheckCount(1);
		// One swatch button per row of the color table texture
		for (int i = 0; i < colorTexture.getHeight(); i++) {
			if (i % 10 == 0) {
				table.row();
			}
			Pixmap row = new Pixmap(46, 46, Pixmap.Format.RGBA8888);

			row.setColor(source.getPixel(0, i));
			row.fill();
			Texture texture = new Texture(row);
			swatchTextures.add(texture);

			ImageButton addButton = Scrolls.createColorButton(44);
			// The pixmap is needed only to create the texture, so it is freed as soon as the
			// texture exists.
			row.dispose();
			addButton.getStyle().imageUp = new TextureRegionDrawable(new TextureRegion(texture));
			addButton.getStyle().checked = skin.newDrawable("white", Color.WHITE);

			final int index = i;
			addButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					applyPartColor(index);
				}
			});
			colorButtons.add(addButton);
			colorSwatches.add(addButton);
			table.add(addButton);
		}

		// The source pixmap is freed only when the texture data reports that the caller owns it.
		if (colorTexture.getTextureData().disposePixmap()) {
			source.dispose();
		}

		return table;
	}
	
	/**
	 * Renders a preview in four facings (down, up, right, left) side by side, separated by growing
	 * spacers. Wearables use 96 by 120 cells, otherwise 48 by 72; animationFrameDepth selects the
	 * frame drawn.
	 */
	private Table createOutfitPreview(PlayerPreview previewComponent, int animationFrameDepth) {

		Table animationTable = new Table(skin);

	 	float size;
	 	float height;
	 	
	 	if(previewComponent.hasWearable()) {
	 		 size = 96;
	 		height = 120;
	 	} else {
	 		 size = 48;
	 		height = 72;
	 	}
	 	
	 	animationTable.background(skin.getDrawable("bg-outfit-10p"));

	 	animationTable.add().growX();
	 	
	 	// The row this one replaces is dropped by the caller, so its images are freed.
	 	previewComponent.disposeRendered();
	 	// renderDrawable runs with the stage batch closed. If the caller was mid-draw, the batch
	 	// is ended here and reopened afterwards, so its state is unchanged on return.
	 	boolean prevBatch = stage.getBatch().isDrawing();
	 	if (prevBatch) {
			stage.getBatch().end();
		}
	 	animationTable.add(new Image(previewComponent.renderDrawable(Direction.DOWN,animationFrameDepth, previewComponent.hasWearable()))).size(size,height);
	 	animationTable.add().growX();
	 	animationTable.add(new Image(previewComponent.renderDrawable(Direction.UP,animationFrameDepth, previewComponent.hasWearable()))).size(size,height);
	 	animationTable.add().growX();
	 	animationTable.add(new Image(previewComponent.renderDrawable(Direction.RIGHT,animationFrameDepth, previewComponent.hasWearable()))).size(size,height);
	 	animationTable.add().growX();
	 	animationTable.add(new Image(previewComponent.renderDrawable(Direction.LEFT,animationFrameDepth, previewComponent.hasWearable()))).size(size,height);
	 	animationTable.add().growX();
	 	if (prevBatch) {
			stage.getBatch().begin();
		}
	 	return animationTable;
	}
		
	/**
	 * Admins see Admin instead of a time; other supporters get the remaining time converted from
	 * milliseconds to seconds, so 7,200,000 ms left is passed as 7200. Nothing happens before
	 * buildSidebar creates the label.
	 */
	private void updateSupporterLabel() {
 		if(supporterLabel != null) {
			if(player.isSupporter()) {
				if(player.isAdmin()) {
					supporterLabel.setText("Supporter:\n Admin");
				} else {
					supporterLabel.setText("Supporter:\n " + TimeFormat.formatDuration(player.getSupporterTimeLeft()/1000) + " left");
				}
 				supporterLabel.setColor(Color.YELLOW);
			} else {
 				supporterLabel.setColor(Color.RED);  
				supporterLabel.setText("Not a supporter");
			}
    	}
	}
    
    /**
     * Maps the stored category key to its tab button; a null or unmatched key falls back to the
     * Runes button.
     */
    private TextButton currentSupplyButton() {
    	if(currentSupplyType != null) {

			if(currentSupplyType.equals(ItemCategory.RUNE.key)) {
				return runesButton;
			} else
			if(currentSupplyType.equals(ItemCategory.AMMUNITION.key)) {
				return ammunitionButton;
			} else
			if(currentSupplyType.equals(ItemCategory.BLENDED.key)) {
				return blendedButton;
			} else
			if(currentSupplyType.equals(ItemCategory.HEALTH.key)) {
				return healthButton;
			} else
			if(currentSupplyType.equals(ItemCategory.MANA.key)) {
				return manaButton;
			}
    	}
		return runesButton;
	}

	/**
	 * The balance is read once, when a purchase dialog is built.
	 */
	private String gemsText() {
		return "You have: " + this.player.getAccount().getGems() + " gems";
	}

	/**
	 * Redraws the player's current look into the outfits tab, always at frame 1; it needs
	 * outfitPreviewTable, which showOutfitsTab creates.
	 */
	private void refreshOutfitPreviewTable() {
		Table animationTable = createOutfitPreview(player.getPreview(),1);
		
		outfitPreviewTable.clear();
		outfitPreviewTable.add(animationTable).height(150).growX().padBottom(10);
	}

	/**
	 * Loads the selection preview with the browsed outfit, plus the browsed mount only when the
	 * Mount box is checked. It draws the preview at animFrame, or at frame 1 when animation is
	 * off, updates both names and reruns updateOutfitState. Every control in the dialog goes
	 * through here.
	 */
	private void refreshMainPreview() {
		
		outfitSelection.loadWithInfo(this.outfit, mountSelected ? mount : null);
		
		Table animationTable = createOutfitPreview(outfitSelection,animateEnabled ? animFrame : 1);
		
		mountPreviewTable.clear();
		mountPreviewTable.add(animationTable).height(150).growX().padBottom(10);
		
		outfitNameLabel.setText(outfit.displayName);
		
		if(this.mount != null) {
			mountNameLabel.setText(this.mount.displayName);
		} else {
			mountNameLabel.setText("");
		} 
		
		updateOutfitState();
	}
	
	private void setSupplyType(ItemCategory type) {
		if(type != null) {
			currentSupplyType = type.key;
		} else {
			currentSupplyType = null;
		}
	}

	private void selectTabButton(TextButton button) {
		if(activeTabButton != null) {
			activeTabButton.setChecked(false);
		}
		
		activeTabButton = button;
		activeTabButton.setChecked(true);
	}

	/**
	 * Writes one channel of the player's outfit color, chosen by partIndex (1 red, 2 green, 3
	 * blue, 4 alpha), using the value TileCoords derives from the swatch index, then sends the
	 * outfit. updateTick maps the channel back with TileCoords.toTileIndex to find the swatch to
	 * highlight.
	 */
	private void applyPartColor(int index) {
		if (player != null) {
			Color color = player.getOutfitColors();

			if (color != null) {
				float yValue = TileCoords.toWorldCoordinate(index);

				if (partIndex == 1) {
					color.r = yValue;
				}

				if (partIndex == 2) {
					color.g = yValue;
				}

				if (partIndex == 3) {
					color.b = yValue;
				}

				if (partIndex == 4) {
					color.a = yValue;
				}

				GameApi.client.sendOutfit(player);
			}
		}
	}
	
	/**
	 * Stores a price for the next updateTick on the outfits tab to show; a value of zero or less
	 * is ignored there.
	 */
	static public void setOutfitPrice(int outfitPrice) {
		pendingOutfitPrice = outfitPrice;
	}
	
	static public void setMountPrice(int mountPrice) {
		pendingMountPrice = mountPrice;
	}
	
	/**
	 * Sends a first buyMount request with false, then shows a dialog whose Buy stays disabled
	 * until updateTick receives a price through setMountPrice. Buy with the box checked repeats
	 * the request with true and closes the dialog; without the box checked it shows a message
	 * instead.
	 */
	private void showMountPurchaseDialog() {
		GameApi.client.buyMount(mount,false);

		Window dialog = showTopDialog("You don't have this Mount yet.", 600, 300, false, true, null, false, true);
		
		
        stage.addActor(dialog);

		Table table = new Table(skin);

		mountPriceLabel = new Label(" ",skin);
		mountPriceLabel.setColor(Color.YELLOW);
		
		gemsLabel = new Label(gemsText(),skin);
		
	    table.add(mountPriceLabel).padBottom(20).row();
		table.add(gemsLabel).row();
		
		confirmCheckBox = new CheckBox("Check here to confirm",VisUI.getSkin());
		confirmCheckBox.setChecked(false);
		
		table.add(confirmCheckBox).pad(20).expand().fill().row();


        dialog.add(table).growY().row();
        Table buttonTable = new Table();
        
        confirmBuyButton = new TextButton("Buy",skin);
        confirmBuyButton.setDisabled(true);
        confirmBuyButton.addListener(new ClickListener() {
        	
        	 public void clicked (InputEvent event, float x, float y) {
        		 if(!confirmCheckBox.isChecked()) {
        			 DimDialogs.showOKDialog(stage, "", "You must confirm before proceeding");
        		 } else {
                 	GameApi.client.buyMount(mount,true);
                 	super.clicked(event, x, y);
                    dialog.remove();
        		 }
             }
         });
        
		buttonTable.add(confirmBuyButton).size(150, 40).bottom().center().padRight(20);
		
		Button cancelButton = new TextButton("Cancel",skin);
		cancelButton.addListener(new ClickListener() {
        	
        	 public void clicked (InputEvent event, float x, float y) {

                 super.clicked(event, x, y);
                 dialog.remove();
             }
         });
		
		
		buttonTable.add(cancelButton).size(150, 40).bottom().center().padRight(20).row();

        dialog.add(buttonTable).expandX().center().padBottom(30).row();
	}

	/**
	 * Same two-step flow as showMountPurchaseDialog, for the selected outfit variant including the
	 * checked addons.
	 */
	private void showOutfitPurchaseDialog() {
		Faction newOutfit = new Faction(outfit, outfitSelection.isSelectingMount(), outfitSelection.isMountedOnly());
		GameApi.client.buyOutfit(newOutfit, false);
		
		Window dialog = showTopDialog("You don't have this Outfit yet.", 600, 300, false, true, null, false, true);
		
        stage.addActor(dialog);

		Table table = new Table(skin);

        outfitPriceLabel = new Label(" ",skin);
        outfitPriceLabel.setColor(Color.YELLOW);
		gemsLabel = new Label(gemsText(),skin);
		
	    table.add(outfitPriceLabel).padBottom(20).row();
		table.add(gemsLabel).row();
        
        confirmCheckBox = new CheckBox("Check here to confirm",VisUI.getSkin());
        confirmCheckBox.setChecked(false);
        
        table.add(confirmCheckBox).pad(20).expand().fill().row();


        dialog.add(table).growY().row();
        Table buttonTable = new Table();
        
        confirmBuyButton = new TextButton("Buy",skin);
        confirmBuyButton.setDisabled(true);
        confirmBuyButton.addListener(new ClickListener() {
         	
        	 public void clicked (InputEvent event, float x, float y) {
        		 if(!confirmCheckBox.isChecked()) {
        			 DimDialogs.showOKDialog(stage, "", "You must confirm before proceeding");
        		 } else {
        			 // Built again at click time from outfit and the preview's flags.
        			 Faction newOutfit = new Faction(outfit, outfitSelection.isSelectingMount(), outfitSelection.isMountedOnly());
        			 GameApi.client.buyOutfit(newOutfit,true);
                 	super.clicked(event, x, y);
                    dialog.remove();
        		 }
             }
         });
		
		buttonTable.add(confirmBuyButton).size(150, 40).bottom().center().padRight(20);
		
		Button cancelButton = new TextButton("Cancel",skin);
		cancelButton.addListener(new ClickListener() {
        	
        	 public void clicked (InputEvent event, float x, float y) {

                 super.clicked(event, x, y);
                 dialog.remove();
             }
         });		
		
		buttonTable.add(cancelButton).size(150, 40).bottom().center().padRight(20).row();
	
        dialog.add(buttonTable).expandX().center().padBottom(10).row();
	}

	/**
	 * Shows a supply item's details with two buttons. Buy keeps the dialog open and briefly blocks
	 * a repeat click; Buy and Close sends the request and closes. With isBuyAndCloseOnly, only Buy
	 * and Close is offered. When purchase confirmation is enabled, either button sends the request
	 * only after the checkbox dialog succeeds.
	 */
	private void showSupplyBuyDialog(SupplyItem shopItem) {
        VisWindow dialog = showTopDialog("Buy " + shopItem.amount + "x " + shopItem.item.name, 400,400,false,true,null, false, true);
        
        stage.addActor(dialog);

        Table contentTable = new Table(skin);

        contentTable.add().growY();
        contentTable.row();
		
 	    ImageButton itemImage = Scrolls.createSlotButton();
 	    itemImage.getStyle().up.setMinHeight(1.2f*Scrolls.slotSize);
 	    itemImage.getStyle().up.setMinWidth(1.2f*Scrolls.slotSize);
 	     
 	    itemImage.getStyle().imageUp = Scrolls.createCreatureDrawable(shopItem.item);
 	    itemImage.getStyle().imageUp.setMinWidth(1.2f*Scrolls.iconSize);
 	    itemImage.getStyle().imageUp.setMinHeight(1.2f*Scrolls.iconSize);
 	    
 	    contentTable.add(itemImage).center().colspan(2).row();

 	    contentTable.add(new Label(shopItem.item.name,skin)).padBottom(20).center().colspan(2).row();
 	    contentTable.add("Amount: " + shopItem.amount + "x").center().colspan(2).row();	
 	    contentTable.add("Price: " + shopItem.price + " Gems").padBottom(20).center().colspan(2).row();	
 	    contentTable.row();
 	    
 	    Toasts.addItemDetails(new CountBadge(shopItem.amount, shopItem.item), contentTable, skin,false);
 	    
        final TextButton buyActor = new TextButton("Buy", skin);
        
        buyActor.addListener(new ClickListener() {
        	 public void clicked (InputEvent event, float x, float y) {
        		 // updateBuyButtons sets the disabled flag during a logout block; clicks still
        		 // arrive, so they are turned into a toast here.
        		 if(buyActor.isDisabled()) {
        				Toasts.show(MessageKey.YOU_CANT_WHILE_LOGOUT_BLOCKED.text,
        						ShopStyles.errorColor);	
        		 } else {
        		 	if(!Toasts.isPurchaseConfirmEnabled()) {
        		 		GameApi.client.buySupply(shopItem);
        		 		flashDisabled(buyActor);
        		 	} else {
        				  DimDialogs.showCheckboxConfirmDialog(stage, "Confirmation required", "Please confirm your purchase of " + shopItem.amount + "x " + shopItem.item.name,       
        						  new CheckboxConfirmDialogListener() {
        				 
        					 public void success() {
        						 GameApi.client.buySupply(shopItem);
        						 flashDisabled(buyActor);
        					 }
        				  });
        		 } } 
             }

         });
        
        final TextButton buyAndCloseButton = new TextButton("Buy and Close", skin);
        
        buyAndCloseButton.addListener(new ClickListener() {
        	 public void clicked (InputEvent event, float x, float y) {
        		 if(buyAndCloseButton.isDisabled()) {
        				Toasts.show(MessageKey.YOU_CANT_WHILE_LOGOUT_BLOCKED.text,
        						ShopStyles.errorColor);	
        		 } else {
        		 	if(!Toasts.isPurchaseConfirmEnabled()) {
        		 		GameApi.client.buySupply(shopItem);
                 		dialog.remove();
        		 	} else {
        				  DimDialogs.showCheckboxConfirmDialog(stage, "Confirmation required", "Please confirm your purchase of " + shopItem.amount + "x " + shopItem.item.name,       
        						  new CheckboxConfirmDialogListener() {
        					 public void success() {
        						 GameApi.client.buySupply(shopItem);
                         		dialog.remove();
        					 }
        				  });
        		 } } 
             }

         });
        
        contentTable.add().growY().row();
        
        Label logoutBlockedLabel = new Label("You can't purchase while logout blocked.",skin);
        logoutBlockedLabel.setColor(Color.YELLOW);
 		// Both buttons share the warning label, and the same condition drives all three, so the
 		// repeated updates agree.
 		dialog.addAction(Actions.forever(
 				Actions.delay(0.5f,new Action() {
 	 			@Override
 	 			public boolean act(float delta) {
 	 				updateBuyButtons(buyActor, logoutBlockedLabel);
 	 				updateBuyButtons(buyAndCloseButton, logoutBlockedLabel);
 	 				return false;
 	 			}
 	 		})
 				));
 		contentTable.add(logoutBlockedLabel).center().colspan(2).row();
        
 		if(Toasts.isBuyAndCloseOnly()) {
		  contentTable.add(buyAndCloseButton).center().colspan(2).padTop(20).padBottom(10).height(40).width(150).row();
		  updateBuyButtons(buyAndCloseButton,logoutBlockedLabel);
 		} else {
	  contentTable.add(buyActor).center().padTop(20).padBottom(10).height(40).width(150);
	  contentTable.add(buyAndCloseButton).center().padTop(20).padBottom(10).height(40).width(150).row();
	  updateBuyButtons(buyAndCloseButton,logoutBlockedLabel);
	  updateBuyButtons(buyActor,logoutBlockedLabel);
 		}
 	    
        dialog.add(contentTable).grow().center();
	}

	/**
	 * Blocks touches for the 0.2 seconds of fading out and back in, so a second click cannot land
	 * during the flash.
	 */
	private static void flashDisabled(Button button) {
		button.addAction(Actions.sequence(Actions.touchable(Touchable.disabled),Actions.fadeOut(0.1f),Actions.fadeIn(0.1f),Actions.touchable(Touchable.enabled)));
	}
	
    /**
     * Builds six fixed boost rows, each with a Buy that opens showBoostBuyDialog. A row shows N/A
     * instead when the offer cannot be bought now, judged from the player's state at build time;
     * this is why onShow rebuilds the tab after a status change.
     */
    private void showBoostsTab() {

		selectTabButton(specialButton);
		
		currentTab = "tableBoosts";
        contentTable.clear();
        
        boostsTable = new Table(skin);
        
     	ScrollPane scroll = new ScrollPane(boostsTable, skin, "list");
     	scroll.setScrollingDisabled(true, false);
     	scroll.setFadeScrollBars (false);
     	scroll.setScrollbarsVisible(true);
     	scroll.setFlingTime(0.2f);
     	scroll.setOverscroll(false, false);
        
     	Label warnLabel = new Label("Warning, this offers will be active as soon as you purchase it, and can only be used\n"
     			+ "by you. You cannot sell, trade or drop this items.",skin);	
     	warnLabel.setColor(Color.YELLOW);
     	
        contentTable.add(warnLabel).padLeft(10).left().row();	
        contentTable.add(scroll).padLeft(10).grow();
     	
		boostsTable.defaults().pad(5);
		boostsTable.add("Offer").width(70).left();
		boostsTable.add("Description").left().expandX();
	 	Label gemsLabel = new Label("Gems",skin);
	 	gemsLabel.setAlignment(Align.right);
	 	
		boostsTable.add(gemsLabel).width(100);
		
	 	Label buyLabel = new Label("Buy",skin);
	 	buyLabel.setAlignment(Align.center);
		boostsTable.add(buyLabel).width(80).padRight(20);
		
 	    boostsTable.row();
 	   
 	    String unavailabilityMessage = "*N/A";

 	    ImageTextButton itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("expBoostIcon");
 	    
 	    int expVoucherPrice = GemUtil.expBoostPrice(player.getExpBoost());
 	    
 	    boostsTable.add(itemImage).left().size(40);
		boostsTable.add(new Label(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER.name + GemUtil.expBoostSuffix(player.getExpBoost()),skin)).left();
		boostsTable.add(expVoucherPrice > 0 ? new Label("" + GemUtil.expBoostPrice(player.getExpBoost()),skin) : new Label("-",skin)).right();
		// The exp voucher is offered only when its price for the current exp boost is positive;
		// otherwise the price shows a dash and Buy shows N/A.
		Actor buyButton1 = expVoucherPrice > 0 ? new TextButton("Buy", skin) : new Label(unavailabilityMessage, skin);

		if(expVoucherPrice > 0) {
			((TextButton) buyButton1).addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					showBoostBuyDialog(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER);
				}
			});
		} else {
			((Label) buyButton1).setAlignment(Align.center);
		}
		
		boostsTable.add(buyButton1).size(80, 40).center().padRight(20);
		
		boostsTable.row();
		
 	    itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("supporterIcon");
 	    
 	    boostsTable.add(itemImage).left().size(40);
 	    boostsTable.add(new Label(BoostOffer.OFFER_SUPPORTER_VOUCHER.name,skin)).left();
 	    boostsTable.add(new Label("" + BoostOffer.OFFER_SUPPORTER_VOUCHER.price,skin)).right();
 	    
 	    // Supporter time is in milliseconds, and 2*24*60*60*1000 = 172,800,000 is two days. Buying
 	    // is allowed only for non-supporters or when less than two days remain.
 	    Actor buyButton = player.isSupporter() && player.getSupporterTimeLeft() >= 2l*24l*60l*60l*1000l ? new Label(unavailabilityMessage, skin) 
 	    : new TextButton("Buy", skin);
 	    
 	    if(buyButton instanceof TextButton) {
 	 		((TextButton) buyButton).addListener(new ClickListener() {
 	 			@Override
 	 			public void clicked(InputEvent event, float x, float y) {
 	 				showBoostBuyDialog(BoostOffer.OFFER_SUPPORTER_VOUCHER);
 	 			}
 	 		});
 	    } else {
 	    	((Label) buyButton).setAlignment(Align.center);
 	    }
 	    
 	    
 	    boostsTable.add(buyButton).size(80, 40).center().padRight(20);
 	    
 	    boostsTable.row();
 	
 	    itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("huntingAssistIcon");
 	    
 	   boostsTable.add(itemImage).left().size(40);
 	   boostsTable.add(new Label("Hunting Assistant" + " (30 days from now)",skin)).left();
 	   boostsTable.add(new Label("" + BoostOffer.OFFER_HUNTING_ASSISTANT_VOUCHER.price,skin)).right();
 	   // Hunting Assistant requires supporter status and shows N/A while two days or more of it
 	   // remain.
 	   buyButton = (!player.isSupporter() || (player.hasHuntingAssistant() && player.getHuntingAssistantTimeLeft() >= 2l*24l*60l*60l*1000l)) ? new Label(unavailabilityMessage, skin) 
 	    : new TextButton("Buy", skin);
 	    
 	    if(buyButton instanceof TextButton) {
	 		((TextButton) buyButton).addListener(new ClickListener() {
	 			@Override
	 			public void clicked(InputEvent event, float x, float y) {
	 				showBoostBuyDialog(BoostOffer.OFFER_HUNTING_ASSISTANT_VOUCHER);
	 			}
	 		});
	    } else {
	    	((Label) buyButton).setAlignment(Align.center);
	    }
 	    
 	    boostsTable.add(buyButton).size(80, 40).center().padRight(20);
 	    
 	    boostsTable.row();
 	    
 	    itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("teleportIcon");
 	    
 	    boostsTable.add(itemImage).left().size(40);
 	    boostsTable.add(new Label(BoostOffer.OFFER_TELEPORT_TO_TOWN.name,skin)).left();
 	    boostsTable.add(new Label("" + BoostOffer.OFFER_TELEPORT_TO_TOWN.price,skin)).right();
 	    
 	    // Teleport to town has no condition and can always be bought.
 	    buyButton = new TextButton("Buy", skin);
 	    
	 	buyButton.addListener(new ClickListener() {
	 		@Override
	 		public void clicked(InputEvent event, float x, float y) {
	 			showBoostBuyDialog(BoostOffer.OFFER_TELEPORT_TO_TOWN);
	 		}
	 	});
 	    
 	    boostsTable.add(buyButton).size(80, 40).center().padRight(20);
 	    
 	    boostsTable.row();
 	    
 	    itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("blessingIcon");
 	    
 	    boostsTable.add(itemImage).left().size(40);
 	    boostsTable.add(new Label(BoostOffer.OFFER_BLESSING.name,skin)).left();
 	    // The blessing's price is computed from the current level, the same way showBoostBuyDialog
 	    // computes it.
 	    boostsTable.add(new Label("" + LevelTiers.blessingPrice(player.getLevel()),skin)).right();
 	    
 	    buyButton = player.isBlessed() ? new Label(unavailabilityMessage, skin) 
 		    : new TextButton("Buy", skin);
 	    
 	 if(buyButton instanceof TextButton) {
	 		((TextButton) buyButton).addListener(new ClickListener() {
	 			@Override
	 			public void clicked(InputEvent event, float x, float y) {
	 				showBoostBuyDialog(BoostOffer.OFFER_BLESSING);
	 			}
	 		});
	    } else {
	    	((Label) buyButton).setAlignment(Align.center);
	    }
 	    
 	    boostsTable.add(buyButton).size(80, 40).center().padRight(20);
 	    
 	    boostsTable.row();
 	    
 	    itemImage = Scrolls.createSlotTextButton();
 	    itemImage.setText("x1");
 	    itemImage.getStyle().imageUp = Scrolls.getIcon("changeNameIcon");
 	    
 	    boostsTable.add(itemImage).left().size(40);
 	    boostsTable.add(new Label(BoostOffer.OFFER_CHANGE_NAME.name,skin)).left();
 	    boostsTable.add(new Label("" + BoostOffer.OFFER_CHANGE_NAME.price,skin)).right();
 	    
 	    buyButton = player.isNameChangePending() ? new Label(unavailabilityMessage, skin) 
 		    : new TextButton("Buy", skin);
 	    
 	 if(buyButton instanceof TextButton) {
	 		((TextButton) buyButton).addListener(new ClickListener() {
	 			@Override
	 			public void clicked(InputEvent event, float x, float y) {
	 				showBoostBuyDialog(BoostOffer.OFFER_CHANGE_NAME);
	 			}
	 		});
	    } else {
	    	((Label) buyButton).setAlignment(Align.center);
	    }
 	    
 	    boostsTable.add(buyButton).size(80, 40).center().padRight(20);
 	    
 	    boostsTable.row();
		
        contentTable.row();
        contentTable.add(new Label("*N/A - Not applicable for your level or vocation.",skin)).left().colspan(4).row();
        boostsTable.add().expandY();
	}

	/**
	 * Builds the side menu into holder and reopens the last tab; it must run before any other
	 * method touches widgets. Each call resets outfit and mount from the player, discarding any
	 * earlier browsing.
	 */
	public void buildSidebar(Table holder) {
    	
    	this.outfit = player.getOutfit();
    	
   		this.mount = player.getMount();
       	
   		if(mount == null) {
    		mount = MountBase.get(0);
   		}
   		
   	 	holder.clear();
        holder.add().padTop(10).row();
    
    	sidePanel = new Table(skin);
        
        Table shopHeaderTable = new Table(skin);
        shopHeaderTable.setBackground("fw_window-1-result-10p");
        shopHeaderTable.defaults().left();
   
		outfitsButton = new TextButton("Outfits", skin, "bar-btn-side-menu");
		
        outfitsButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showOutfitsTab();
            }
        });
        
        runesButton = new TextButton("Runes", skin, "bar-btn-side-menu");
		
        runesButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showSupplyTab(ItemCategory.RUNE,runesButton);
            }
        });
        
        ammunitionButton = new TextButton("Ammunition", skin, "bar-btn-side-menu");
		
        ammunitionButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showSupplyTab(ItemCategory.AMMUNITION,ammunitionButton);
            }
        });

        manaButton = new TextButton("Mana Potions", skin, "bar-btn-side-menu");
		
        manaButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showSupplyTab(ItemCategory.MANA,manaButton);
            }
        });
        healthButton = new TextButton("Health Potions", skin, "bar-btn-side-menu");
		
        healthButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showSupplyTab(ItemCategory.HEALTH,healthButton);
            }
        });
        blendedButton = new TextButton("Blended Potions", skin, "bar-btn-side-menu");
		
        blendedButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showSupplyTab(ItemCategory.BLENDED,blendedButton);
            }
        });
        specialButton = new TextButton("Special", skin, "bar-btn-side-menu");
		
        specialButton.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
            	showBoostsTab();
            }
        });
        
        
        supporterLabel = new Label("",skin);
        supporterLabel.setAlignment(Align.center);
        
        shopHeaderTable.add(outfitsButton).padTop(10).growX().top().row();
        shopHeaderTable.add(runesButton).growX().top().row();
        shopHeaderTable.add(ammunitionButton).growX().top().row();
        shopHeaderTable.add(manaButton).growX().top().row();
        shopHeaderTable.add(healthButton).growX().top().row();
        
        shopHeaderTable.add(blendedButton).growX().top().row();
        shopHeaderTable.add(specialButton).growX().top().row();
        updateSupporterLabel();
        shopHeaderTable.add(supporterLabel).padTop(20).growX().row();


        sidePanel.add(shopHeaderTable).top().left().width(200).expandY();
    
		Scrolls.addSeparator(sidePanel, false);
		
		
        holder.add(sidePanel).left();
	
		// contentTable is created before restoreTab, which fills it.
		contentTable = new Table(skin);
		sidePanel.add(contentTable).width(680).height(400);
   	     
		restoreTab();
    }
		
    /**
     * Refreshes the periodic state. When the player's status has changed, it also refreshes the
     * supporter label and rebuilds the boosts tab if it is open, since that tab's N/A marks depend
     * on the status.
     */
    public void onShow() {
    	updateTick();
    	
		if (player.hasStatusChanged()) {
			updateSupporterLabel();
			
			if (currentTab != null && currentTab.equals("tableBoosts")) {
				showBoostsTab();
			}
		}
    }

    /**
     * Works only while the outfits tab is open. It highlights the swatch matching the selected
     * part's channel, redraws the current-look preview if the color changed, advances the dialog
     * animation, and passes a waiting price to the open purchase dialog.
     */
    public void updateTick() {

		if (currentTab != null && currentTab.equals("tableOutfits")) {

			// Null until the outfits tab has built the palette.
			if (this.colorSwatches == null) {
				return;
			}

			Color color = player.getOutfitColors();

			int animFrameB = 2;
			
			if (color != null) {
				ImageButton currentButton = null;

				if (partIndex == 1) {
					currentButton = colorSwatches.get(TileCoords.toTileIndex(color.r));
				}

				if (partIndex == 2) {
					currentButton = colorSwatches.get(TileCoords.toTileIndex(color.g));
				}

				if (partIndex == 3) {
					currentButton = colorSwatches.get(TileCoords.toTileIndex(color.b));
				}

				if (partIndex == 4) {
					currentButton = colorSwatches.get(TileCoords.toTileIndex(color.a));
				}

				if (currentButton != null) {
					currentButton.setChecked(true);
				}

				// lastColor holds a copy, so later in-place edits to the player's color, such as
				// those applyPartColor makes, cannot also change the stored value.
				if (!color.equals(lastColor)) {
					lastColor = new Color(color);
					refreshOutfitPreviewTable();
				}
			}
			
			// A one-second cycle of four quarter-second slots gives frames 0, 1, 2, 1; for
			// example, animTimer 0.6 falls in [0.5, 0.75) and gives frame 2. The preview is
			// redrawn only when the frame changes.
			if(animateEnabled && previewing) {
				animTimer+=Gdx.graphics.getDeltaTime();

				if(animTimer > animDuration) {
					animTimer = 0;
				}
				if(animTimer < frameStep) {
					animFrameB = 0;
				} else if(animTimer >= frameStep && animTimer < 2*frameStep) {
					animFrameB = 1;
				} else if(animTimer >= 2*frameStep && animTimer < 3*frameStep) {
					animFrameB = 2;
				} else {
					animFrameB = 1;
				}
				
				if(animFrameB != animFrame) {
					animFrame = animFrameB;
					refreshMainPreview();
				}
			}
			
			// When both prices are waiting, the outfit price is applied and the mount price waits
			// for the next tick. Each is reset to 0, so it is applied once.
			if (pendingOutfitPrice > 0) {
				outfitPriceLabel.setText("Outfit price: " + pendingOutfitPrice + " gems.");
				confirmBuyButton.setDisabled(false);
				pendingOutfitPrice = 0;
			} else
			if (pendingMountPrice > 0) {
				mountPriceLabel.setText("Mount price: " + pendingMountPrice + " gems.");
				confirmBuyButton.setDisabled(false);
				pendingMountPrice = 0;
			}
		}
    }

}
